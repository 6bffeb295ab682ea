package unnamed

// The model classes name Moshi's @Json under these spellings; each one is that annotation.
typealias Json = com.squareup.moshi.Json
typealias JsonName = com.squareup.moshi.Json
typealias JsonField = com.squareup.moshi.Json
typealias tt5 = com.squareup.moshi.Json
typealias q16 = com.squareup.moshi.Json
