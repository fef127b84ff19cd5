/*
 * Holds integer resource ids as compile-time constants for code that looks up resources by number.
 */
package app.payload;

public final class IntegerIds {
	public static final int abc_config_activityDefaultDur = 2131492865;
	public static final int abc_config_activityShortDur = 2131492866;

	public static final int abc_max_action_buttons = 2131492864;
	public static final int cancel_button_image_alpha = 2131492868;

	public static final int default_circle_indicator_orientation = 2131492869;

	public static final int status_bar_notification_info_maxnum = 2131492871;
}
