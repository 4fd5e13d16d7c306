/*
 * Writes every RawSql passed to accept to Logcat at debug level; the text comes from the RawSql's
 * toString through the template.
 */
package pl.norririo.framework.mall.repository.wardrobe

import android.util.Log
import io.reactivex.functions.Consumer

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/**
 * Logs each query before it runs; stateless, so a single shared object serves every pipeline.
 */
internal object ChangingRoomItemListCreatorOnNext : Consumer<RawSql> {

    override fun accept(it: RawSql) {
        Log.d("ChangingRoomItemListCreatorOnNext", "sql = $it")
    }
}
