/*
 * Empty marker interface that any type can implement to count as a MapEvent.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine

interface MapEvent
