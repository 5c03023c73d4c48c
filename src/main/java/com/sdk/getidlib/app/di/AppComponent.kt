/*
 * Builds the shared objects of one flow and wires them through constructors: a storage object with
 * the session setup state and the stored preferences, a network component made from that storage,
 * two state objects for document type and photo, the repositories, the router with its Cicerone,
 * and the presenter factory. Kotlin initialises these properties top to bottom, so each object
 * must be declared below the ones it receives; moved above them, it would be handed null.
 * Repositories given the same state or network object all hold that one instance, which is how
 * data passes between them.
 */
package com.sdk.getidlib.app.di

import android.content.Context
import com.sdk.getidlib.app.di.network.NetworkComponent
import com.sdk.getidlib.app.di.presentation.PresentationComponent
import com.sdk.getidlib.app.di.presentation.PresentationModule
import com.sdk.getidlib.app.di.storage.StorageComponent
import com.sdk.getidlib.app.navigation.FlowRouter
import com.sdk.getidlib.model.data.cache.local.AppPreferences
import com.sdk.getidlib.model.data.cache.runtime.DocumentTypeState
import com.sdk.getidlib.model.data.cache.runtime.PhotoState
import com.sdk.getidlib.model.data.cache.runtime.SetupState
import com.sdk.getidlib.model.data.network.RetrofitFactory
import com.sdk.getidlib.model.data.repository.consent.ConsentRepository
import com.sdk.getidlib.model.data.repository.consent.ConsentRepositoryImpl
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepositoryImpl
import com.sdk.getidlib.model.data.repository.events.EventsRepository
import com.sdk.getidlib.model.data.repository.events.EventsRepositoryImpl
import com.sdk.getidlib.model.data.repository.flow.FlowRepository
import com.sdk.getidlib.model.data.repository.flow.FlowRepositoryImpl
import com.sdk.getidlib.model.data.repository.form.FormRepository
import com.sdk.getidlib.model.data.repository.form.FormRepositoryImpl
import com.sdk.getidlib.model.data.repository.liveness.LivenessRepository
import com.sdk.getidlib.model.data.repository.liveness.LivenessRepositoryImpl
import com.sdk.getidlib.model.data.repository.loading.LoadingRepository
import com.sdk.getidlib.model.data.repository.loading.LoadingRepositoryImpl
import com.sdk.getidlib.model.data.repository.photo.PhotoRepository
import com.sdk.getidlib.model.data.repository.photo.PhotoRepositoryImpl
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepositoryImpl
import com.sdk.getidlib.model.data.repository.thank_you.ThankYouRepository
import com.sdk.getidlib.model.data.repository.thank_you.ThankYouRepositoryImpl
import com.sdk.getidlib.model.data.repository.video_recording.VideoRecordingRepository
import com.sdk.getidlib.model.data.repository.video_recording.VideoRecordingRepositoryImpl
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.NavigatorHolder

/**
 * The dependency graph of one verification flow: every repository, the router and the presenter
 * factory share the state built here, and a new flow gets a new graph.
 */
class AppComponent(context: Context) {

    /**
     * An anonymous object, so setupState and preferences are each created once here;
     * AppPreferences is given the context this graph was built with.
     */
    internal val storage: StorageComponent = object : StorageComponent {
        override val setupState = SetupState()
        override val preferences = AppPreferences(context)
    }
    /**
     * RetrofitFactory serves as the network component and receives the storage, so it has to come
     * after storage.
     */
    internal val network: NetworkComponent = RetrofitFactory(storage)
    internal val appPreferences: AppPreferences
        get() = storage.preferences

    /**
     * Each state is created once and passed by reference: documentTypeRepository receives both,
     * and photoRepository receives the same photoState.
     */
    private val documentTypeState = DocumentTypeState()
    private val photoState = PhotoState()

    /**
     * Takes storage.setupState rather than a new SetupState, so it works on the state the storage
     * exposes.
     */
    internal val setupRepository: SetupRepository = SetupRepositoryImpl(network, storage.setupState)
    val flowRepository: FlowRepository = FlowRepositoryImpl()
    val consentRepository: ConsentRepository = ConsentRepositoryImpl()
    val formRepository: FormRepository = FormRepositoryImpl()
    val documentTypeRepository: DocumentTypeRepository =
        DocumentTypeRepositoryImpl(documentTypeState, photoState, network)
    val photoRepository: PhotoRepository = PhotoRepositoryImpl(photoState, network)
    val videoRecordingRepository: VideoRecordingRepository = VideoRecordingRepositoryImpl(network)
    val livenessRepository: LivenessRepository = LivenessRepositoryImpl()
    val thankYouRepository: ThankYouRepository = ThankYouRepositoryImpl()
    val eventsRepository: EventsRepository = EventsRepositoryImpl(network)
    /**
     * Built from six repositories declared above it plus the network, so it has to stay after all
     * of them.
     */
    val loadingRepository: LoadingRepository = LoadingRepositoryImpl(
        setupRepository,
        documentTypeRepository,
        formRepository,
        photoRepository,
        livenessRepository,
        videoRecordingRepository,
        network
    )

    /**
     * The one router of the flow; presenters navigate through it and the activity's navigator
     * carries out its commands.
     */
    val router = FlowRouter()
    /**
     * The getter below reads navigatorHolder from this single Cicerone, so every read returns the
     * holder tied to router.
     */
    private val cicerone: Cicerone<FlowRouter> = Cicerone.create(router)
    val navigatorHolder: NavigatorHolder
        get() = cicerone.navigatorHolder

    /**
     * Receives ten repositories and appPreferences, which is storage.preferences, so the module
     * gets the same preferences object as the storage.
     */
    internal val presentation: PresentationComponent = PresentationModule(
        setupRepository,
        flowRepository,
        loadingRepository,
        consentRepository,
        formRepository,
        documentTypeRepository,
        photoRepository,
        videoRecordingRepository,
        livenessRepository,
        thankYouRepository,
        appPreferences
    )
}
