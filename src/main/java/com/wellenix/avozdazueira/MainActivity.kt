package com.wellenix.avozdazueira

import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import favoritos.FavoritadoViewModel
import kotlinx.coroutines.launch
import principal.MainViewModel
import usuario.InteracaoUsuarioViewModel
import usuario.MeuCadastroViewModel

class MainActivity: Hilt_MainActivity() {
    val viewModel: MainViewModel by viewModels()

    companion object {
        @JvmField
        val initialTabIndex: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val organizacaoApi = Build.VERSION.SDK_INT

        // The splash screen has to be installed before super.onCreate.
        installSplashScreen()

        enableEdgeToEdge()

        // Only below API 30, where this deprecated resize flag still applies.
        if (organizacaoApi < Build.VERSION_CODES.R) {
            @Suppress("DEPRECATION")
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        // Hilt injection runs inside this call, so view models are only resolved after it.
        super.onCreate(savedInstanceState)

        val viewModelAplicacao = viewModel
        // These are passed as unresolved Lazy delegates. Nothing here forces them to be created.
        val viewModelFavoritado = viewModels<FavoritadoViewModel>()
        val viewModelMeuCadastro = viewModels<MeuCadastroViewModel>()
        val viewModelInteracaoUsuario = viewModels<InteracaoUsuarioViewModel>()
        val viewModelsIniciais = listOf<Lazy<ViewModel>>(
            viewModelFavoritado,
            viewModelMeuCadastro,
            viewModelInteracaoUsuario
        )
        // Runs in viewModelScope, so it survives configuration changes and is cancelled when
        // MainViewModel is cleared.
        viewModelAplicacao.viewModelScope.launch {
            viewModelAplicacao.iniciarComunicacao(viewModelsIniciais)
        }

        val anuncios = viewModel.gerenciadorAnuncios
        // The ad manager lives in the view model and outlives this activity. onDestroy nulls this
        // reference.
        anuncios.atividade = this
        anuncios.inicializar()

        // Volume keys adjust the media stream while this activity is in front.
        volumeControlStream = AudioManager.STREAM_MUSIC

        // On API 30 the content view may be missing; the activity is then recreated.
        if (organizacaoApi == Build.VERSION_CODES.R) {
            // Stays false if the lookup throws, so an exception also leads to recreation.
            var conteudoPresente = false
            try {
                conteudoPresente =
                    window.decorView.findViewById<View>(android.R.id.content) != null
            } catch (erro: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(erro)
            }
            if (!conteudoPresente) {
                FirebaseCrashlytics.getInstance()
                    .recordException(Exception("Recreating activity due to missing content view"))
                // Restarts with the same intent. The return skips setContent on this instance.
                finish()
                startActivity(intent)
                return
            }
        }

        setContent {
            AppDynamicTheme(
                intShapesCardTop = 0,
                intShapesChipTopStart = 0,
                viewModel = viewModel
            ) {
                // Inside setContent, viewModel() resolves from this activity's store, giving the
                // same instances created above.
                AppBackdropScaffold(
                    viewModelAplicacao = viewModel,
                    viewModelFavoritado = viewModel<FavoritadoViewModel>(),
                    viewModelMeuCadastro = viewModel<MeuCadastroViewModel>(),
                    viewModelInteracaoUsuario = viewModel<InteracaoUsuarioViewModel>()
                )
                PrivacyOptions()
                LoadingIndicator()
            }
        }
    }

    override fun onDestroy() {
        // Fixed banners are shut down and the activity reference is dropped before
        // super.onDestroy.
        val anuncios = viewModel.gerenciadorAnuncios
        anuncios.bannerFixoCarregadorFlagsUsuario?.encerrarBannerFixo()
        anuncios.bannerFixoSecundario?.encerrarBannerFixo()
        anuncios.bannerFixoTerciario?.encerrarBannerFixo()
        anuncios.atividade = null

        super.onDestroy()
    }

    override fun onPause() {
        // Banners are paused before super.onPause, and onResume resumes them after super.onResume.
        val anuncios = viewModel.gerenciadorAnuncios
        anuncios.bannerFixoCarregadorFlagsUsuario?.adView?.pause()
        anuncios.bannerFixoSecundario?.adView?.pause()
        anuncios.bannerFixoTerciario?.adView?.pause()

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        val anuncios = viewModel.gerenciadorAnuncios
        anuncios.bannerFlexivelVideoAntesDaLinguagemErrada?.resumirBannerFlexivel()
        anuncios.bannerFlexivelVideoAntesEncontrarRespostaCorreta?.resumirBannerFlexivel()

        // The flavor decides which set of flexible banners gets resumed.
        if (anuncios.ehFlavorPadrao) {
            anuncios.bannerFlexivelPerguntaSemRespostaCorreta?.resumirBannerFlexivel()
        } else {
            anuncios.bannerFlexivelAjudaComprarRemoverAnuncios?.resumirBannerFlexivel()
            anuncios.bannerFlexivelAjuda?.resumirBannerFlexivel()
            anuncios.bannerFlexivelReclamacaoComprarRemoverAnuncios?.resumirBannerFlexivel()
            anuncios.bannerFlexivelReclamacao?.resumirBannerFlexivel()
        }

        anuncios.bannerFlexivelFavoritar?.resumirBannerFlexivel()
        anuncios.bannerFlexivelDetalhes?.resumirBannerFlexivel()

        anuncios.bannerFixoCarregadorFlagsUsuario?.adView?.resume()
        anuncios.bannerFixoSecundario?.adView?.resume()
        anuncios.bannerFixoTerciario?.adView?.resume()
    }

    @Composable
    fun PrivacyOptions() {
        val mainViewModel = viewModel<MainViewModel>()

        // Dialog offering to reset the privacy settings.
        if (!mainViewModel.privacidadeRequerida.value) {
            // Shown while privacidadeRequerida is false. Back press and outside taps cannot close
            // it, and both dismissal and the button reset the messaging settings.
            AlertDialog(
                onDismissRequest = mainViewModel::resetUserMessagingSettings,
                confirmButton = {
                    Button(onClick = { mainViewModel.resetUserMessagingSettings() }) {
                        Text(text = stringResource(id = R.string.privacy_settings))
                    }
                },
                title = { Text(text = stringResource(id = R.string.privacy_settings)) },
                text = { Text(text = stringResource(id = R.string.privacy_settings_message)) },
                properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
            )
        }
    }

    @Composable
    fun LoadingIndicator() {
        // Display a progress indicator while loading.
        if (viewModel<MainViewModel>().carregando.value) {
            Surface {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(100.dp, 100.dp)
                )
            }
        }
    }
}
