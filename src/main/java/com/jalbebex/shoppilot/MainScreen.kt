/*
 * Shows the offer list from ShopPilotApi and, once an offer is tapped, that offer's detail with
 * decision, apply and back controls. All state lives in remembered values inside MainScreen. Every
 * API call goes through run, which launches on the composition's scope and shows any failure as a
 * message. Decisions and applications call the API and then load again, so both the list and the
 * open detail show the result. OfferPanel and Panel draw the bordered cards, and Action draws the
 * buttons.
 */
package com.jalbebex.shoppilot

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** The offer list and an offer's detail. */
@Composable
fun MainScreen() = ShopTheme {
    val api = remember { ShopPilotApi() }
    val scope = rememberCoroutineScope()
    var offers by remember { mutableStateOf(emptyList<Offer>()) }
    // A null id means the list is shown; any other value shows that offer's detail, which stays
    // null until its fetch returns.
    var openId by remember { mutableStateOf<String?>(null) }
    var detail by remember { mutableStateOf<OfferDetail?>(null) }
    var reason by remember { mutableStateOf("") }
    var error by remember { mutableStateOf("") }
    val type = MaterialTheme.typography
    // A failed call shows its message; a cancelled one writes nothing.
    fun run(block: suspend () -> Unit) = scope.launch {
        // The error is cleared before each call, so a call that succeeds leaves no earlier message
        // on screen.
        error = ""
        try { block() } catch (e: Exception) { if (isActive) error = e.message.orEmpty() }
    }
    // The list is fetched before the detail, so if the list call throws, the detail is not
    // refetched. When an offer is open, its detail is fetched again so new states and applications
    // appear at once.
    suspend fun load() {
        offers = api.offers()
        openId?.let { detail = api.detail(it) }
    }
    // The typed reason is cleared as well, so the next offer opens with an empty reason field.
    fun back() { openId = null; detail = null; reason = ""; error = "" }
    // The Unit key makes this run once, when the screen first enters composition.
    LaunchedEffect(Unit) { run { load() } }
    // This is enabled only while an offer is open; on the list, system back falls through to the
    // default handling.
    BackHandler(openId != null, ::back)
    // The delegated openId cannot be smart-cast, so it is copied to a local val that the else
    // branch can use as non-null in decide and apply.
    val id = openId
    CompositionLocalProvider(LocalContentColor provides CmdPalette.primaryText, LocalTextStyle provides type.bodyMedium) {
        Column(
            Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(CmdPalette.top, CmdPalette.bottom)))
                .verticalScroll(rememberScrollState()).padding(16.dp),
            Arrangement.spacedBy(8.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(painterResource(R.drawable.ic_shop_pilot), null, Modifier.size(28.dp))
                Text("ShopPilot", Modifier.padding(start = 8.dp).weight(1f), style = type.headlineMedium)
                if (id == null) Action("Recargar") { run { load() } } else Action("Volver", ::back)
            }
            if (error.isNotEmpty()) Text(error, color = CmdPalette.danger)
            // openId is set before the fetch starts, so the header switches to Volver while the
            // detail is still loading.
            if (id == null) offers.forEach { offer ->
                OfferPanel(offer, Modifier.clickable { openId = offer.id; run { detail = api.detail(offer.id) } })
            } else {
                // The summary card comes from the loaded list, so it shows before the detail
                // arrives, and it is absent if the offer has left the list.
                offers.find { it.id == id }?.let { OfferPanel(it) }
                detail?.let { d ->
                    Panel {
                        if (d.closed) Text("cerrada", color = CmdPalette.yellow, style = type.labelMedium)
                        Text(d.summary)
                        Text("Encaje: ${d.fitReason}", color = CmdPalette.muted)
                        Text("Notas: ${d.notes}", color = CmdPalette.muted)
                    }
                    OutlinedTextField(reason, { reason = it }, Modifier.fillMaxWidth(), label = { Text("Motivo (opcional)") })
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        for ((label, state) in listOf("Aprobar" to "approved", "Descartar" to "rejected")) {
                            // A blank reason such as "  " is sent as null; any other text is sent
                            // as typed.
                            Action(label) { run { api.decide(id, state, reason.ifBlank { null }); load() } }
                        }
                    }
                    d.postings.forEach { p ->
                        Panel {
                            Text("${p.platform} · ${p.status} · Verificación: ${p.verification} · Publicada: ${p.published} · Revisada: ${p.checkedAt}")
                            Text(p.url, color = CmdPalette.accent)
                            // The button is offered for each posting whose status is anything but
                            // the exact string "closed".
                            if (p.status != "closed") Action("Postular") { run { api.apply(id, p.platform); load() } }
                        }
                    }
                    d.applications.forEach { Panel { Text("${it.status} · ${it.channel} · ${it.appliedAt}") } }
                }
            }
        }
    }
}

@Composable
private fun OfferPanel(offer: Offer, modifier: Modifier = Modifier) = Panel(modifier) {
    Text(offer.title, style = MaterialTheme.typography.titleMedium)
    Text("${offer.employer} · ${offer.location} · ${offer.mode}")
    Text("${offer.category} · Prioridad IA: ${offer.aiPriority} · Estado: ${offer.reviewState} · Visto: ${offer.seen}", color = CmdPalette.muted)
    if (offer.applied) Text("Postulada", color = CmdPalette.secondary, style = MaterialTheme.typography.labelMedium)
}

@Composable
private fun Panel(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    val shape = RoundedCornerShape(8.dp)
    // The background and the border share one 8dp shape, and the padding is applied after the
    // border, so content sits inside it.
    Column(modifier.fillMaxWidth().background(CmdPalette.panel, shape).border(1.dp, CmdPalette.border, shape).padding(12.dp), content = content)
}

@Composable
private fun Action(label: String, onClick: () -> Unit) = Button(onClick) { Text(label, style = MaterialTheme.typography.labelMedium) }
