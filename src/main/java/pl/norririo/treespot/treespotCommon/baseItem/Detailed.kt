package pl.norririo.treespot.treespotCommon.baseItem

/**
 * This interface should implement if your database models contains
 * some details like:
 * - email
 * - numbers
 * - www
 * */
interface Detailed
{
	// Not checked on construction; call isValid before using it.
	val email: EmailAddress
	val numbers: PhoneNumbers
	val www: Www
}
