package app.payload;

/**
 * A base for content fragments.
 */
public abstract class BaseContentFragment extends BaseFragment {

}
