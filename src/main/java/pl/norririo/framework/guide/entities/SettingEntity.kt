/*
 * An entity with the fixed id 0 that holds every setting in one map.
 */
package pl.norririo.framework.guide.entities

import pl.norririo.library.baseEntity.Entity

/**
 * All settings rows gathered in one entity: customAttributes maps each serviceTask to its value.
 */
class SettingEntity : Entity(0) {
    val customAttributes: HashMap<String, Any?> = hashMapOf()
}
