/*
 * Holds the one shared background-music session in the companion's instance. ContextTask reads it
 * to resume playback, and AudioPlayer writes its state.
 */
package app.audio

/** The app-wide background music: its player (an AudioPlayer), the position kept while paused and its state. */
class AudioSession {
    var player: Any? = null
    var position = 0
    /** 1 playing, 4 paused by the article's player. */
    var state = 0

    companion object {
        var instance: AudioSession? = null
    }
}

/** The audio of the content: the music track and the voice track's address, with "(lang)" for the language. */
class AudioConfig(val musicUrl: String, val voiceUrlTemplate: String?)
