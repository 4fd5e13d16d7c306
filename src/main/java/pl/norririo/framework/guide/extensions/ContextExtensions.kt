/*
 * Starts screens and shares links from any Context. The start helpers put a category id or a
 * category type into a fresh Bundle, attach it to an Intent and launch it through
 * startWithDefaultAnimation. The share helpers build a URL and pass it, with the item name, to
 * Share.Text.
 */
package pl.norririo.framework.guide.extensions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import java.text.Normalizer
import java.util.regex.Pattern
import pl.norririo.framework.core.extensions.generateItemUrl
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.core.share.Share
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.extensions.putCategoryType

inline fun <reified T : AppCompatActivity> Context.startWithCategoryId(id: Int) {
	(this as? FragmentActivity)?.overridePendingTransition(0, 0)
	Intent(this, T::class.java).apply {
		putExtras(Bundle().putCategoryId(id))
		startWithDefaultAnimation(this)
	}
}

fun Context.startWithCategoryType(type: CategoryType, activityClass: Class<*>) {
	Intent(this, activityClass).apply {
		putExtras(Bundle().putCategoryType(type))
		startWithDefaultAnimation(this)
	}
}

fun Context.shareItem(itemId: Int, itemName: String, appSlug: String, baseUrl: String = TreespotApplication.baseUrl) {
	Share.Text(generateItemUrl(itemId, itemName, appSlug, baseUrl), itemName).execute(this)
}

fun Context.shareNews(itemId: Int, itemName: String, baseUrl: String = TreespotApplication.baseUrl) {
	// Builds a URL slug. NFD splits accented letters into a base letter and a combining mark, and
	// the pattern then drops the marks. The letter ł has no decomposition, so it is mapped by
	// hand. Example: "Święto Łąki!" becomes "swieto łaki!", then "swieto-laki-".
	val searchItemName = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
			.matcher(Normalizer.normalize(itemName, Normalizer.Form.NFD))
			.replaceAll("")
			.toLowerCase()
			.replace("ł", "l")
			.replace(" ", "-")
			.replace(Regex("[^A-Za-z0-9 ]"), "-")
	// baseUrl is joined without a separator, so it must already end with a slash.
	Share.Text("${baseUrl}artykul/$itemId/$searchItemName", itemName).execute(this)
}
