/*
 * Label constants fixed at compile time, for Polish and English only; the other languages have no
 * entries here.
 */
package pl.norririo.library.units.language

object Translations {

    object Pl {

        const val secondValue = "sek"
        const val asl = "n.p.m."
    }

    object En {

        const val secondValue = "sec"
        const val asl = "a.s.l"
    }
}
