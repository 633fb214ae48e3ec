/*
 * Non-instantiable type: the private constructor blocks instances from outside.
 */
package app.geometry

class ShapeCompanion private constructor()
