package com.ralnedex.lingoskill.ui.base

import com.ralnedex.lingoskill.Launch
import com.ralnedex.lingoskill.unity.env.Env
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BackendStub

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @Before
    fun setUp() {
        BackendStub.start()
        Launch.startProviders()
    }

    @After
    fun tearDown() = BackendStub.stop()

    @Test
    fun firstStartChoosesACourseAndOpensTheMainScreen() {
        val main = Launch.firstStart(2).get()
        assertEquals(2, Env.getEnv().keyLanguage)
        assertEquals(false, main.isFinishing)
    }
}
