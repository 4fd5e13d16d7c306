/*
 * Dialog fragment that lists the phone numbers passed in its arguments bundle and lets the user
 * tap one to dial it. create stores the list under the phonesList key. onViewStateRestored reads
 * the list back and attaches a PhoneAdapter with a vertical LinearLayoutManager to the phone_list
 * view.
 */
package pl.norririo.framework.core.phoneDialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import pl.norririo.framework.core.R

class PhoneDialog() : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.dialog_phone, container, false)

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // A bundle without the list gives an empty list. requireArguments throws if no bundle was
        // set, which create always does.
        val phones = requireArguments().getStringArrayList(phonesList).orEmpty()

        // Safe cast: if phone_list is absent or is not a RecyclerView, nothing is attached.
        val recyclerView = view?.findViewById<View>(R.id.phone_list) as? RecyclerView
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = PhoneAdapter(
            requireContext(),
            phones
        )
    }

    companion object {

        internal val phonesList = "phonesList"

        const val TAG = "phoneDialog"

        /**
         * Arguments are kept when the fragment is re-created, unlike constructor parameters.
         */
        fun create(phones: ArrayList<String>): PhoneDialog {
            val dialog = PhoneDialog()
            val bundle = Bundle()
            bundle.putStringArrayList(phonesList, phones)
            dialog.arguments = bundle
            return dialog
        }
    }
}
