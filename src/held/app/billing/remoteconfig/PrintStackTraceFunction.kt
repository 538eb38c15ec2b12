package app.billing.remoteconfig

object PrintStackTraceFunction : (throwable: Throwable) -> Unit {

	override fun invoke(p1: Throwable) {
		p1.printStackTrace()
	}
}
