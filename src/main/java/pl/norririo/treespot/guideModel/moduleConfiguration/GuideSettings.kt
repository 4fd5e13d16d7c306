/*
 * Empty singleton object that declares no settings, members or state.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

object GuideSettings
