/*
 * Lets ProgressiveMediaSource read from one given RawResourceDataSource by returning that same
 * instance on every request.
 */
package app.audio2

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.RawResourceDataSource

class RawDataSourceFactory(val source: RawResourceDataSource) :
    DataSource.Factory {
    override fun createDataSource(): DataSource {
        return source
    }
}
