/*
 * Stores and reads typed item attributes under fixed string keys. Each put adds a value through a
 * PrimitivesModifier, and the matching get reads it back from a plain map by the same key. A get
 * returns null when the key is absent or holds another type, because it uses a safe cast.
 */
package pl.norririo.treespot.guideCommon.item

import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier
import java.util.Date

fun PrimitivesModifier.putPhone(phone: String){
    add("phoneAttribute",phone)
}

fun Map<String,Any>.getPhone(): String?{
    return get("phoneAttribute") as? String
}


fun PrimitivesModifier.putParentId(id: ItemId){
    add("parentIdAttribute",id)
}

fun Map<String,Any>.getParentId(): ItemId?{
    return get("parentIdAttribute") as? ItemId
}

fun PrimitivesModifier.putIsInPlanner(isInPlanner: Boolean){
    add("plannerAttribute",isInPlanner)
}

fun Map<String,Any>.getIsInPlanner(): Boolean{
    // Unlike the other getters, an absent or non-Boolean value reads as false, not null.
    return get("plannerAttribute") as? Boolean ?: false
}


fun PrimitivesModifier.putDateAdd(dateAdd: Date){
    add("dateAdd",dateAdd)
}

fun Map<String,Any>.getAddDate(): Date?{
    return get("dateAdd") as? Date
}

fun PrimitivesModifier.putDateModify(dateModify: Date){
    add("dateModify",dateModify)
}

fun Map<String,Any>.getDateModify(): Date?{
    return get("dateModify") as? Date
}

fun PrimitivesModifier.putCategoryName(categoryName: String){
    add("categoryName",categoryName)
}

fun Map<String,Any>.getCategoryName():String?{
    return get("categoryName") as? String
}
