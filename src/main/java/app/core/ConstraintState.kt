package app.core

/** One constraint controller's state; Unknown is the neutral value ConstraintsFlow skips. */
abstract class ConstraintState {
    object Unknown : ConstraintState()
}
