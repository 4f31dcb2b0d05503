/*
 * launchLoad tracks one job in loadJob. It calls h(null) on the previous job, creates a
 * ci.y_2.LAZY job that runs q4.w_2, attaches a MultiLambda to it and stores it, and only then
 * starts it.
 */
package app.ui

import app.dispatch.MultiLambda
import s0.t5_2

class JobLauncher(val coroutineScope: ci.x_2) {
    @JvmField
    var loadJob: ci.d0_2? = null

    val registry = ki.c_2(13)

    fun launchLoad(
        id: String,
        password: String,
        biometrics: Boolean,
        viewModel: t5_2,
        onSuccess: MultiLambda,
    ): ci.d0_2 {
        loadJob?.h(null)

        val job = ci.a0_2.w(
            coroutineScope,
            null,
            ci.y_2.LAZY,
            q4.w_2(this, id, password, biometrics, viewModel, onSuccess, null),
            1
        )

        job.I(MultiLambda(26, this, onSuccess))
        loadJob = job
        job.start()
        return job
    }
}
