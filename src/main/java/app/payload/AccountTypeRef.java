package app.payload;

import org.codehaus.jackson.type.TypeReference;
import org.obveria.upeers.models.pojo.Account;

/**
 * <p>Account TypeReference implementation.</p>
 *
 */
class AccountTypeRef extends TypeReference<Account> {

    // Reference on parent container
    final SessionStore owner;

    /**
     * <p>Appropriate constructor.</p>
     *
     * @param owner Reference on parent.
     */
    AccountTypeRef(SessionStore owner) {
        // The owner reference is only held here; the type argument is what Jackson reads to build
        // an Account.
        this.owner = owner;
    }
}
