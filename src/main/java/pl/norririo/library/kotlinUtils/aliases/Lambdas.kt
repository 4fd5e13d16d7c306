/*
 * Function type aliases for click, yes/no answer and position-click callbacks.
 */
package pl.norririo.library.kotlinUtils.aliases

typealias OnClick = () -> Unit
typealias OnYesNoAnswer = (Boolean) -> Unit
typealias OnViewPositionClick = (Int) -> Unit
