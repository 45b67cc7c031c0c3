package app.preferences

/** The ranking shown first; stored by name. */
enum class RankingSystem {
    CCF,
}
