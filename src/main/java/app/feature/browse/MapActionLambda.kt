/*
 * Calling an instance passes its stored deadlines map to the repository's replaceDeadlines.
 */
package app.feature.browse

import app.feed.CatalogueRepository

class MapActionLambda(private val repository: CatalogueRepository, private val deadlines: Map<*, *>) {
  suspend operator fun invoke() {
    repository.replaceDeadlines(deadlines)
  }
}
