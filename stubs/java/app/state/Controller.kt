// Stands for Compose runtime's MutableState under a renamed name: the packed state l0.e1_2.
package app.state

typealias Controller = l0.e1_2
