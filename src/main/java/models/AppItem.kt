/*
 * Plain mutable record of one listed app; every field starts null.
 */
package models

/** An entry of the "more apps" list. */
class AppItem {
    var title: String? = null
    var image: String? = null
    var bitlyLink: String? = null
    var appId: String? = null
    var imageLink: String? = null
}
