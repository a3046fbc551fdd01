package core

/** The activity's callback object, handed to the bridge and its JavaScript interfaces. */
interface BridgeCallbacks
