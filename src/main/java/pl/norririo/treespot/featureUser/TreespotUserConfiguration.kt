/*
 * Lets the account library rebuild a stored user by delegating to TreespotUserData.fromString, so
 * an unreadable string gives null instead of throwing.
 */
package pl.norririo.treespot.featureUser

import pl.norririo.library.userAccountLibrary.configuration.UserAccountConfiguration
import pl.norririo.treespot.featureUser.account.manager.TreespotUserData

/**
 * Restores the stored user from the JSON it was saved as.
 */
class TreespotUserConfiguration : UserAccountConfiguration<TreespotUserData> {
    override fun loadFromStringRepresentation(stringRepresentation: String): TreespotUserData? =
        TreespotUserData.fromString(stringRepresentation)
}
