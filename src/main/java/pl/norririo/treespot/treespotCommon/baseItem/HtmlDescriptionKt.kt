@file:JvmName("HtmlDescriptionKt")

package pl.norririo.treespot.treespotCommon.baseItem

import android.widget.TextView

/**
 * Set `htmlDescription` to TextView
 * */
fun TextView.setDescription(htmlDescription: HtmlDescription) = htmlDescription.loadToTextView(this)
