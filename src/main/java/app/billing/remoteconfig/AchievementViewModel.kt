/*
 * Enqueues the progress sync work and, once it succeeds, caches the current achievement's learning
 * seconds and medals in learningSeconds and medals. syncProgress submits one request under two
 * unique names and, given a LifecycleOwner, observes its WorkInfo. On success,
 * WorkCompletionObserver launches updatePreTimeLevel in viewModelScope. updateMedals is shared
 * with the top-level fetch and update functions: when the medal is enabled for the key language,
 * it appends the current medal and saves the achievement.
 */
package app.billing.remoteconfig

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.Achievement
import com.ralnedex.lingoskill.widget.worker.MainProgressSyncWorker
import app.achievement.AchievementManager
import app.util.DisposableHolder
import app.util.LanguageUtil
import app.lingo.core.util.MedalUtil
import app.util.splitTrimmed
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AchievementViewModel : ViewModel() {
	val disposables = DisposableHolder()

	/**
	 * Stays -1 until a successful sync copies the achievement's learning seconds here.
	 */
	var learningSeconds: Int = -1
	var medals: String = ""

	override fun onCleared() {
		disposables.dispose()
	}

	/** The current course's achievement, read off the main thread (MainActivity compares it with the cached values). */
	suspend fun fetchAchievement(): Achievement = withContext(Dispatchers.IO) { AchievementManager.getInstance().currentAchievement }

	fun syncProgress(owner: LifecycleOwner?) {
		val progressSync = OneTimeWorkRequest.Builder(MainProgressSyncWorker::class.java).build()
		// With KEEP, an unfinished job already queued under this name stays in place and the new
		// request is not added for that name.
		WorkManager.getInstance(LingoSkillApplication.app!!).enqueueUniqueWork("MainProgressSyncWorker", ExistingWorkPolicy.KEEP, progressSync)
		WorkManager.getInstance(LingoSkillApplication.app!!).let { workManager ->
			// the same request is also enqueued under the login sync name
			workManager.enqueueUniqueWork("LoginProgressSyncWorker", ExistingWorkPolicy.KEEP, progressSync)

			// Without an owner nothing observes the work, so the cached fields are not refreshed
			// by this call.
			if (owner != null) {
				workManager.getWorkInfoByIdLiveData(progressSync.id).let {
					it.observe(owner, WorkCompletionObserver(workManager, this, progressSync, owner))
				}
			}
		}

	}


	class WorkCompletionObserver(
		workManager: WorkManager,
		val viewModel: AchievementViewModel,
		work: OneTimeWorkRequest,
		val lifecycleOwner: LifecycleOwner
	) : Observer<WorkInfo?> {

		override fun onChanged(workInfo: WorkInfo?) {
			// Only SUCCEEDED acts; running, failed or cancelled work and null info are ignored.
			if (workInfo?.state == WorkInfo.State.SUCCEEDED) {
				// viewModelScope cancels the update if the view model is cleared before it
				// finishes.
				viewModel.viewModelScope.launch {
					updatePreTimeLevel(viewModel)
				}
			}
		}
	}

	companion object {
		// Adds the medal of the current language to the achievement and saves it
		@JvmStatic
		fun updateMedals(viewModel: AchievementViewModel, achievement: Achievement) {
			val newMedals = ArrayList<String>()
			val medal = MedalUtil.currentMedal()
			try {
				// If this check throws, the trace is printed and the list stays empty, so nothing
				// is saved.
				if (MedalUtil.isMedalEnabled(LingoSkillApplication.get().keyLanguage)) {
					newMedals.add(medal)
				}
			} catch (e: Exception) {
				e.printStackTrace()
			}
			if (newMedals.isNotEmpty()) {
				if (!TextUtils.isEmpty(achievement.medals)) {
					val medals = achievement.medals
					// This is a substring test on the whole stored string; a match returns without
					// saving.
					if (medals.contains(MedalUtil.currentMedal())) {
						return
					}
				}
				val allMedals = splitTrimmed(achievement.medals) as ArrayList<String>
				// Removing before adding leaves the new medal exactly once, at the end.
				allMedals.removeAll(newMedals)
				allMedals.addAll(newMedals)
				val builder = StringBuilder()
				for (item in allMedals) {
					builder.append(item)
					// Each item is followed by a semicolon, e.g. ["a", "b"] becomes "a;b;".
					builder.append(";")
				}
				builder.toString()
				achievement.medals = builder.toString()
				// Double-checked locking creates the manager singleton once before saving.
				if (AchievementManager.instance == null) {
					synchronized(AchievementManager::class.java) {
						if (AchievementManager.instance == null) {
							AchievementManager.instance = AchievementManager()
						}
					}
				}
				AchievementManager.instance!!.saveAchievement(achievement)
			}
		}
	}
}
