package pl.norririo.framework.core_treespot_framework.collectionSort

/**
 * The sorter an item repository holds; nothing in the app sorts through it yet.
 */
class EntitySorter<T>
