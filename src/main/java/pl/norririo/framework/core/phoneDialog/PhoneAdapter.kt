/*
 * Shows phone number strings in a RecyclerView, one row per entry, and opens the dialer with a
 * row's number when it is tapped. The adapter inflates row_phone for each holder and binds it by
 * position. The inner holder uses the adapter's context to launch the dialer.
 */
package pl.norririo.framework.core.phoneDialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import pl.norririo.framework.core.R

import pl.norririo.library.android_utils_library.openDialer

class PhoneAdapter(
    internal val context: Context,
    private val phones: List<String>
) : RecyclerView.Adapter<PhoneAdapter.PhoneHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LayoutInflater.from(context)
        .inflate(R.layout.row_phone, parent, false).let {
            PhoneHolder(it)
        }

    override fun getItemCount(): Int = phones.size

    override fun onBindViewHolder(holder: PhoneHolder, position: Int) {
        val phone = phones[position]

        holder.bind(phone)
    }


    /**
     * Inner so the click listener can reach the outer adapter's context.
     */
    inner class PhoneHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val phoneText: TextView = itemView.findViewById(R.id.phone_text)
        fun bind(phone: String) {
            phoneText.text = phone
            // The listener is replaced on each bind, so a recycled row dials the number it
            // currently shows.
            itemView.setOnClickListener {
                context.openDialer(phone)
            }
        }
    }
}
