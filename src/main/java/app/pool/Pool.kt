package app.pool

/** The pool contract [BoundedPool] fulfils: AndroidX's, over untyped instances. */
typealias Pool = androidx.core.util.Pools.Pool<Any>
