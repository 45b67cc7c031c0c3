/*
 * Suspend wrapper that passes the stored submission id to the catalogue's deleteSubmission call.
 */
package app.settings2

import app.feed.CatalogueRepository

private class SuspendCallWithString(
    private val catalogue: CatalogueRepository,
    private val submissionId: String,
) {
    suspend operator fun invoke() {
        catalogue.deleteSubmission(submissionId)
    }
}
