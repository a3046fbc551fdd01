/*
 * Merges constraint flows into one emitting, on each change, the first non-Unknown state in array
 * order, or Unknown; combine waits for each flow's first value.
 */
package app.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class ConstraintsFlow(val flows: Array<Flow<ConstraintState>>) : Flow<ConstraintState> {
    override suspend fun collect(collector: FlowCollector<ConstraintState>) {
        combine(*flows) { values ->
            values.firstOrNull { it != ConstraintState.Unknown } ?: ConstraintState.Unknown
        }.collect(collector)
    }
}
