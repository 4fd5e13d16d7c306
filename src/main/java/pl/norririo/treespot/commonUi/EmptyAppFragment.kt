/*
 * Fragment with no content or behaviour beyond the base Fragment.
 */
package pl.norririo.treespot.commonUi

import androidx.fragment.app.Fragment

class EmptyAppFragment : Fragment()
