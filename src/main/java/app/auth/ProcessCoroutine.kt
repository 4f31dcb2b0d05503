package app.auth

import app.api.SynthesizeTask
import app.dispatch.MultiTaskSuspendLambda
import app.download.SynthesizeModel
import fi.h_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun processSynthesis(
    viewModel: TtsViewModel,
    model: SynthesizeModel,
    forceRefresh: Boolean,
    retry: Boolean
) {
    // The token and clock offset are read once, so changes made during the request apply only to
    // the next call.
    val currentFinal = viewModel.settings.authToken.value as String
    val clockOffset = viewModel.settings.clockOffset.g()
    val obj = withContext(Dispatchers.IO, SynthesizeTask(model, viewModel.repository, currentFinal, clockOffset, null))
    val withStart = fi.t_2(MultiTaskSuspendLambda(viewModel, null, 1), obj as h_2)
    // forceRefresh becomes allowRetry, so when it is true the security-check branches in
    // handleAuthError are skipped.
    val withErrors = fi.t_2(withStart) { error -> handleAuthError(error, forceRefresh, viewModel, model) }
    withErrors.b(SynthesisCollector(viewModel, retry))
}

// Executa o bloco numa conexão do banco, com os modos de leitura e transação indicados.
suspend fun runOnConnection(
    database: u6.x_2,
    block: kh.c_2<*, *>,
    readOnly: Boolean,
    inTransaction: Boolean
): Any? = database.r(readOnly, z6.b_2(null, block, database, inTransaction, readOnly))
