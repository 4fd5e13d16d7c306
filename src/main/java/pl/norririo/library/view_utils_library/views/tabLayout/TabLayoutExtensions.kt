package pl.norririo.library.view_utils_library.views.tabLayout

import com.google.android.material.tabs.TabLayout

/***
 * Add on tab selected listener without overriding all methods of listener [TabLayout.OnTabSelectedListener]
 */
fun TabLayout.addOnSelectedListener(lambda: (TabLayout.Tab) -> Unit) {
    // Only selection is forwarded; tapping the already selected tab does not call the lambda.
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) = lambda(tab)
        override fun onTabReselected(tab: TabLayout.Tab) {}
        override fun onTabUnselected(tab: TabLayout.Tab) {}
    })
}
