/*
 * Builds the order screen used for both plain and photo orders. It has a draft tab to pick a boss,
 * item, drop time and participants, an in-progress tab of open orders, and an ended tab of settled
 * or voided ones. The draft's participants, photo, open tab and ended filter live in file-level
 * variables because render rebuilds this screen after every reload and write. Submitting creates
 * the order through write, and if a picture was taken, the same worker call then finds the new
 * order and uploads and links its photo.
 */
package com.belvirel.lmtinybank

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ImageView
import com.belvirel.lmtinybank.data.AppSection
import com.belvirel.lmtinybank.data.MemberStatus
import com.belvirel.lmtinybank.data.ParticipantStatus
import com.belvirel.lmtinybank.data.SplitOrder
import com.belvirel.lmtinybank.data.SplitOrderStatus
import com.belvirel.lmtinybank.data.SplitParticipant
import com.belvirel.lmtinybank.databinding.ScreenOrderDraftBinding
import com.belvirel.lmtinybank.overlay.OverlayService
import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

// Kept across reloads: the open tab (0 draft, 1 in progress, 2 ended), the ended filter, the draft's
// participants (member ids) and the picture taken for it.
private var orderTab = 0
private var endedVoided = false
private val draftMemberIds = mutableListOf<String>()
/**
 * A file path in cacheDir, set by the camera callback and consumed on submit.
 */
private var draftPhotoPath: String? = null

/** Date and minute, as the app shows and takes times in the team's zone. */
val minuteFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
/**
 * Orders in these states show in the ended tab; all others count as in progress.
 */
private val endedStatuses = setOf(SplitOrderStatus.Settled, SplitOrderStatus.Voided)

fun MainActivity.orderScreen(photo: Boolean): View {
    val binding = ScreenOrderDraftBinding.inflate(layoutInflater, main?.contentFrame, false)
    bindTopBar(binding.topBar, (if (photo) AppSection.PhotoOrder else AppSection.Orders).label)
    val members = state.members.filter { it.status == MemberStatus.Active }
    val settings = state.team.settings

    // Suggestions are de-duplicated; only enabled bosses are offered.
    fun names(values: List<String>) = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, values.distinct())
    binding.etBossName.setAdapter(names(state.bosses.filter { it.enabled }.map { it.name }))
    binding.etPicker.setAdapter(names(members.map { it.name }))
    binding.etAddParticipant.setAdapter(names(members.map { it.name }))
    // The drop time starts at the current minute in bossZone, the same zone used to read it back
    // on submit.
    binding.etDropTime.setText(LocalDateTime.now(bossZone).format(minuteFormat))
    // Applied once and then cleared, so later renders of the photo screen start with an empty boss
    // field.
    if (photo) photoOrderBossName?.let { binding.etBossName.setText(it); photoOrderBossName = null }
    binding.tvOrderSplitSetting.text = "公積金 ${settings.defaultFundRate}%・開單者加一份：" +
        (if (settings.starterBonusShare) "是" else "否") + "・補登 ${settings.makeupWindowMinutes} 分鐘"

    // Maps ids back to active members in draft order, skipping ids that no longer have one.
    fun chosen() = draftMemberIds.mapNotNull { id -> members.firstOrNull { it.id == id } }
    fun showDraft() {
        // Drops ids of members who are no longer active, for example after a reload in which
        // someone was disabled.
        draftMemberIds.retainAll(members.map { it.id })
        val chosen = chosen()
        binding.tvParticipantCount.text = chosen.size.toString()
        binding.tvParticipantListSummary.text = if (chosen.isEmpty()) "尚未加入成員" else "已加入 ${chosen.size} 人"
        binding.participantListContainer.removeAllViews()
        chosen.forEach { binding.participantListContainer.addView(line(it.name)) }
        // Set directly; the checkbox reacts through a click listener, not a change listener, so
        // this doesn't feed back into the draft.
        binding.cbSelfParticipate.isChecked = member.id in draftMemberIds
        binding.tvSummaryBoss.text = "王：${binding.etBossName.text.toString().trim()}"
        binding.tvSummaryItem.text = "物品：${binding.etItemName.text.toString().trim()}"
        binding.tvSummaryCount.text = "參與：${chosen.size} 人" + if (draftPhotoPath != null) "・已附照片" else ""
    }
    val summary = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        // Keeps the summary in step as the boss and item fields change.
        override fun afterTextChanged(s: Editable?) = showDraft()
    }
    binding.etBossName.addTextChangedListener(summary)
    binding.etItemName.addTextChangedListener(summary)

    binding.btnAddParticipant.setOnClickListener {
        val name = required(binding.etAddParticipant) ?: return@setOnClickListener
        val found = members.named(name)
        if (found == null) {
            binding.etAddParticipant.error = "找不到成員"
            return@setOnClickListener
        }
        // Adding someone already in the draft changes nothing.
        if (found.id !in draftMemberIds) draftMemberIds.add(found.id)
        binding.etAddParticipant.setText("")
        showDraft()
    }
    binding.cbSelfParticipate.setOnClickListener {
        if (binding.cbSelfParticipate.isChecked) draftMemberIds.add(member.id) else draftMemberIds.remove(member.id)
        showDraft()
    }
    binding.cbSelfPickup.setOnCheckedChangeListener { _, checked ->
        binding.etPicker.setText(if (checked) member.name else "")
        binding.etPicker.isEnabled = !checked
    }

    // Photo order: the picture, and the participants read from it.
    binding.photoOcrContainer.visibility = if (photo) View.VISIBLE else View.GONE
    binding.photoOrderDraftsContainer.setOnClickListener {
        // The overlay is minimized before the camera opens only when it is enabled and set to
        // minimize for photos, using the device value or, when there is none, the team default.
        val prefs = deviceSettings()
        if (prefs.getBoolean(OverlayService.KEY_ENABLED, false) &&
            prefs.getBoolean(OverlayService.KEY_MINIMIZE_ON_PHOTO, settings.overlayMinimizeOnPhoto)
        ) {
            startService(Intent(this, OverlayService::class.java).setAction(OverlayService.ACTION_MINIMIZE))
        }
        startForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE)) { data ->
            @Suppress("DEPRECATION")
            val picture = data?.extras?.get("data") as? Bitmap ?: return@startForResult toast("沒有取得照片")
            // Saved as a JPEG at quality 90 under a time-stamped name in cacheDir; only the path
            // is kept for submit.
            val file = File(cacheDir, "order_photo_${System.currentTimeMillis()}.jpg")
            file.outputStream().use { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            draftPhotoPath = file.path
            showDraft()
            toast("已拍照，送出時附上")
        }
    }
    val ocr = state.ocrParticipants
    binding.tvOcrParticipantsSummary.text = if (ocr.isEmpty()) "尚無辨識結果" else "辨識到 ${ocr.size} 人，勾選後加入"
    val boxes = ocr.map { found ->
        CheckBox(this).apply {
            text = found.memberName
            isChecked = found.selected
            binding.ocrListContainer.addView(this)
        }
    }
    binding.btnConfirmOcr.setOnClickListener {
        val picked = boxes.filter { it.isChecked }.map { it.text.toString() }
        // Matched by exact name only, unlike the manual field, which also accepts custom IDs;
        // unmatched names are collected and reported in one toast.
        val missing = picked.filter { name ->
            val found = members.firstOrNull { it.name == name } ?: return@filter true
            if (found.id !in draftMemberIds) draftMemberIds.add(found.id)
            false
        }
        if (missing.isNotEmpty()) toast("找不到成員：" + missing.joinToString("、"))
        showDraft()
    }

    binding.btnSubmitOrder.setOnClickListener {
        val boss = required(binding.etBossName) ?: return@setOnClickListener
        val item = required(binding.etItemName) ?: return@setOnClickListener
        // The text must match minuteFormat; it is read in bossZone and sent as an offset date-time
        // string, and a mistyped time stops the submit with a field error.
        val dropped = runCatching {
            LocalDateTime.parse(binding.etDropTime.text.toString().trim(), minuteFormat).atZone(bossZone).toOffsetDateTime().toString()
        }.getOrElse {
            binding.etDropTime.error = "格式：yyyy-MM-dd HH:mm"
            return@setOnClickListener
        }
        val chosen = chosen()
        if (chosen.isEmpty()) {
            binding.etAddParticipant.error = "請加入參與成員"
            toast("請加入參與成員")
            return@setOnClickListener
        }
        // The id is left blank here. The fund rate is the named boss's own default when the boss
        // name matches exactly, otherwise the team's default. Each participant gets one confirmed
        // share.
        val order = SplitOrder(
            id = "", bossName = boss, itemName = item, droppedAt = dropped, starterMemberId = member.id,
            starterName = member.name, looterName = binding.etPicker.text.toString().trim(), status = SplitOrderStatus.Draft,
            fundRate = state.bosses.firstOrNull { it.name == boss }?.defaultFundRate ?: settings.defaultFundRate,
            makeupDeadlineAt = null, note = null,
            participants = chosen.map { SplitParticipant(it.id, it.name, 1, ParticipantStatus.Confirmed) },
        )
        // Captured now so the worker uses this path even if draftPhotoPath changes meanwhile.
        val photoPath = draftPhotoPath
        write("已開單") { login, actor ->
            repository.createSplitOrder(login.teamCode, login.account, login.password, actor, order,
                settings.makeupWindowMinutes, settings.starterBonusShare)
            // The draft is cleared only after creation succeeds; if the photo step then throws,
            // write shows that error instead of reloading.
            draftMemberIds.clear()
            draftPhotoPath = null
            if (photoPath != null) attachPhoto(actor, boss, item, photoPath)
        }
    }

    // In progress: open orders; a member outside an order whose makeup is open may ask to join it.
    binding.orderActiveListContainer.removeAllViews()
    state.orders.filter { it.status !in endedStatuses }.forEach { order ->
        val joined = order.participants.any { it.memberId == member.id && it.status != ParticipantStatus.MakeupRejected }
        // The join action exists only while makeup is open and the member isn't already in the
        // order.
        val join = if (order.status == SplitOrderStatus.MakeupOpen && !joined) {
            { write("已申請補登") { login, actor -> repository.requestMakeup(login.teamCode, login.account, login.password, actor, order.id) } }
        } else null
        orderRow(binding.orderActiveListContainer, order, "${order.participants.size} 人", order.droppedAt, join, "申請補登")
    }
    // An empty list shows a muted placeholder.
    if (binding.orderActiveListContainer.childCount == 0) binding.orderActiveListContainer.addView(line("沒有進行中的單", R.color.text_muted))
    binding.btnShowOrderPhoto.setOnClickListener { showOrderPhoto() }

    // Ended: settled or voided orders by the filter.
    fun showEnded() {
        val status = if (endedVoided) SplitOrderStatus.Voided else SplitOrderStatus.Settled
        binding.orderSettledListContainer.removeAllViews()
        state.orders.filter { it.status == status }.forEach { order ->
            val amount = order.settlementSaleAmount?.toString() ?: order.collectionExpectedAmount?.toString() ?: ""
            orderRow(binding.orderSettledListContainer, order, amount, (order.settledAt ?: order.voidedAt).orEmpty())
        }
        if (binding.orderSettledListContainer.childCount == 0) binding.orderSettledListContainer.addView(line("沒有資料", R.color.text_muted))
    }
    binding.rbEndedVoided.isChecked = endedVoided
    binding.rbEndedSettled.isChecked = !endedVoided
    binding.rgEndedOrderFilter.setOnCheckedChangeListener { _, checked ->
        endedVoided = checked == R.id.rb_ended_voided
        showEnded()
    }
    showEnded()

    val tabs = listOf(binding.btnOrderTabDraft, binding.btnOrderTabSettlement, binding.btnOrderTabEnded)
    val pages = listOf(binding.orderDraftContainer, binding.orderSettlementContainer, binding.orderEndedContainer)
    fun showTab(index: Int) {
        // Storing the index lets a rebuilt screen reopen the same tab.
        orderTab = index
        pages.forEachIndexed { i, page -> page.visibility = if (i == index) View.VISIBLE else View.GONE }
        tabs.forEachIndexed { i, tab -> tab.isSelected = i == index }
    }
    tabs.forEachIndexed { i, tab -> tab.setOnClickListener { showTab(i) } }
    showTab(orderTab)
    // A final pass so the summary and participant list match the restored draft.
    showDraft()
    return binding.root
}

/** Uploads the draft's picture for the order just created (the newest of this starter with that boss and item). */
private fun MainActivity.attachPhoto(actor: String, boss: String, item: String, photoPath: String) {
    // Reloads the state to find the order just created: this starter's orders with the same boss
    // and item, taking the greatest createdAt by string order.
    val orders = loadState().orders
    val created = orders.filter { it.starterMemberId == actor && it.bossName == boss && it.itemName == item }
        .maxByOrNull { it.createdAt.orEmpty() } ?: error("order_not_found")
    // The upload is keyed by the order number; a null path throws so write reports it, and the
    // returned path is then stored on the order by its id.
    val path = repository.uploadOrderPhoto(login.teamCode, created.orderNo, photoPath) ?: error("photo_upload_failed")
    repository.updateOrderPhoto(login.teamCode, login.account, login.password, actor, created.id, path)
}

/** Picks an order with a picture and shows it. */
private fun MainActivity.showOrderPhoto() {
    // Only orders with a non-blank photo label are offered, which is what makes the !! below hold.
    val withPhoto = state.orders.filter { !it.photoEvidenceLabel.isNullOrBlank() }
    if (withPhoto.isEmpty()) return toast("沒有附照片的單")
    choose("查看照片", withPhoto.map { "${it.orderNo} ${it.bossName}・${it.itemName}" }) { index ->
        val order = withPhoto[index]
        background({ repository.downloadOrderPhoto(login.teamCode, login.account, login.password, order.photoEvidenceLabel!!) }) { bytes ->
            val picture = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) } ?: return@background toast("無法取得照片")
            AlertDialog.Builder(this)
                .setTitle("${order.orderNo} 照片")
                .setView(ImageView(this).apply { setImageBitmap(picture); adjustViewBounds = true })
                .setPositiveButton("關閉", null)
                .show()
        }
    }
}

/** An order as an item_ledger_row; its button shows only with an [action]. */
fun MainActivity.orderRow(
    container: android.widget.LinearLayout, order: SplitOrder, amount: String, time: String,
    action: (() -> Unit)? = null, actionText: String = "操作",
) = accountingRow(
    container, "${order.orderNo} ${order.bossName}・${order.itemName}",
    "開單 ${order.starterName}・撿取 ${order.looterName.ifBlank { "—" }}・" +
        order.participants.joinToString("、") { if (it.status == ParticipantStatus.Confirmed) it.memberName else "${it.memberName}(${it.status.label})" },
    time, amount, order.status.label, action, actionText,
)
