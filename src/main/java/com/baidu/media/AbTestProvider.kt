package com.baidu.media

/**
 * Listing side of the A/B tests: every experiment item the AB-test service assigned to this user,
 * as (experiment key, group value, experiment version id), e.g. for the ids reported with the
 * payment page's common data: the items AbTestClient delivered (none for a user the service puts
 * in no experiment).
 */
object AbTestProvider {

    /** One assigned experiment: its key, the group value, and the version id of the experiment. */
    data class AbItem(val key: String, val value: String, val id: String)

    /** The assigned items, in the order the service sent them; empty when none is assigned. */
    @JvmStatic
    fun getAbItems(): List<AbItem> = AbTestClient.getItems().map { (key, item) ->
        AbItem(key, item.value ?: "", item.id ?: "")
    }
}
