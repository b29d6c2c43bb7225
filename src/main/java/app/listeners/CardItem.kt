package app.listeners

/** A card back of the content: name "" is the built-in default; accessType 1 and 2 are free. */
class CardItem(val name: String, val title: String?, val imagePath: String?, val accessType: Int)
