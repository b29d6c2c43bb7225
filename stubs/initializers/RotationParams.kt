// Stand-in for the particle library's rotation initializer: the range of a particle's starting angle.
package initializers

class RotationParams {
    var minAngle = 0
    var maxAngle = 0
}
