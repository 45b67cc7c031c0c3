package app.edition

/** An edition as schedules and countdowns name it: its uid, its conference's title and grades. */
data class Edition(val id: String, val conferenceTitle: String, val ccf: String?, val core: String?)
