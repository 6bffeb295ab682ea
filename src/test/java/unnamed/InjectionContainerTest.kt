/*
 * Exercises the app's dependency container with small local classes. Singles are shared and
 * factories build anew. Each fragment's scope builds its own scoped objects while sharing root
 * singles. A missing definition fails and names the class. start() registers the root scope's
 * definition, loads the module, creates the root scope, and installs the global injection context,
 * which stop() clears so it does not carry into the next test.
 */
package unnamed

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import com.theartofdev.edmodo.cropper.CropImage
import org.junit.After
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InjectionContainerTest {
    class Clock
    class Ticket(val clock: Clock)
    class Seat
    class ScreenModel(val seat: Seat, val clock: Clock) : ViewModel()
    class ScreenFragment : Fragment()

    private val app = InjectionApplication(null)

    @Before
    fun start() {
        val registry = app.container.scopeRegistry
        registry.definitions[ScopeSpec.ROOT_QUALIFIER.value] = ScopeSpec(ScopeSpec.ROOT_QUALIFIER, true)
        app.container.loadModules(listOf(module {
            single { Clock() }
            factory { Ticket(get()) }
            // Seat and ScreenModel are defined only in the scope tied to ScreenFragment, so the
            // root scope cannot build a Seat, as the last test checks.
            scope(ClassQualifier(ScreenFragment::class)) {
                it.single { Seat() }
                it.viewModel { ScreenModel(get(), get()) }
            }
        }))
        registry.rootScope = registry.createScope("-Root-", ScopeSpec.ROOT_QUALIFIER, null)
        InjectionContextHolder.context = DefaultInjectionContext().apply { attach(app) }
    }

    @After
    fun stop() {
        InjectionContextHolder.context = null
    }

    @Test
    fun buildsDependenciesKeepingSinglesAndBuildingFactoriesAnew() {
        val root = app.container.rootScope()
        val first = root.get(Ticket::class, null, null)
        val second = root.get(Ticket::class, null, null)
        assertNotSame(first, second)
        // Ticket is a factory, so each get builds a new one, but both are given the one single
        // Clock.
        assertSame(first.clock, second.clock)
    }

    @Test
    fun eachFragmentResolvesFromItsOwnScope() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val one = ScreenFragment()
        val two = ScreenFragment()
        activity.supportFragmentManager.beginTransaction().add(one, "one").add(two, "two").commitNow()

        assertSame(CropImage.k(one), CropImage.k(one))
        val model = CropImage.u(CropImage.k(one), one, ScreenModel::class, null, null)
        val other = CropImage.u(CropImage.k(two), two, ScreenModel::class, null, null)
        assertSame(model, CropImage.u(CropImage.k(one), one, ScreenModel::class, null, null))
        // The two fragments get different Seats from their own scopes but the same Clock from the
        // root, so a scoped single exists once per fragment.
        assertNotSame(model.seat, other.seat)
        assertSame(model.clock, other.clock)
    }

    @Test
    fun aMissingDefinitionFailsNamingTheClass() {
        val error = assertThrows(IllegalStateException::class.java) {
            app.container.rootScope().get(Seat::class, null, null)
        }
        assertTrue(error.message!!.contains(Seat::class.java.name))
    }
}
