package app.edition

import app.conferences.ConferenceInstanceEntity

/** Whether the instance is the edition with this uid. */
fun matchesEdition(instance: ConferenceInstanceEntity, editionUid: String): Boolean = instance.uid == editionUid
