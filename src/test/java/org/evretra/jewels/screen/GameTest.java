/*
 * Plays the whole game headless. A one-time setup installs a mocked GL on which every shader
 * compiles and every program links, fixed 1280x720 graphics, and an input that only stores its
 * processor. Before each test, the static timer, power-up and save state are reset, a fresh
 * MyGdxGame is built, and frames are rendered until asset loading reaches the game screen. Tests
 * act only by tapping buttons found by their up texture and by rendering frames. They then read
 * Storage, PowerUps and the StatArea labels, which are static and so shared between tests. Boost
 * expiry happens off the test thread, so it is awaited by polling.
 */
package org.evretra.jewels.screen;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;

import org.evretra.jewels.MyGdxGame;
import org.evretra.jewels.actor.StatArea;
import org.evretra.jewels.store.Assets;
import org.evretra.jewels.store.PowerUps;
import org.evretra.jewels.store.State;
import org.evretra.jewels.store.Storage;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * What a player does in the game, played through MyGdxGame on the headless backend with a mocked GL:
 * taps go through the input processor the screens set, at the buttons' places on a 1280x720 screen.
 */
class GameTest {
	private MyGdxGame game;

	@BeforeAll
	static void startApplication() {
		// The headless application fills in the Gdx globals itself. The assignments below must
		// come after it, or they would be replaced.
		new HeadlessApplication(new ApplicationAdapter() {});
		GL20 gl = mock(GL20.class);
		// Shader and program creation return non-zero handles so they look successful, where a
		// mock's default of 0 would not.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		// Writes 1 into the result buffer only for GL_COMPILE_STATUS, so every shader compiles.
		// Any other query, such as the log length, reads 0.
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, (int) i.getArgument(1) == GL20.GL_COMPILE_STATUS ? 1 : 0))
				.when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		// Same for programs: GL_LINK_STATUS reads 1 and anything else reads 0, so every link
		// succeeds.
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, (int) i.getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0))
				.when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		// Both gl fields point at the same mock, because code may use either of them.
		Gdx.gl = Gdx.gl20 = gl;
		// A fixed size matching the desktop window gives the stage a real viewport. It also lets
		// the 720 flip in tap line up with stage coordinates.
		Gdx.graphics = new MockGraphics() {
			public int getWidth() { return 1280; }
			public int getHeight() { return 720; }
		};
		// Keeps whatever processor the current screen's show sets, so tap can fetch it.
		Gdx.input = new MockInput() {
			private InputProcessor processor;
			public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
			public InputProcessor getInputProcessor() { return processor; }
		};
	}

	@BeforeEach
	void startGame() {
		// Clears tasks scheduled by an earlier test, such as a boost still counting down, so they
		// cannot fire during this one.
		Timer.instance().clear();
		// All of this state is static and outlives a test. These are the values a fresh game
		// starts from.
		MyGdxGame.DEBUG = false;
		// Starts the idle-gain clock at zero, so the half-second timing checked below counts from
		// a known point.
		MyGdxGame.SCORE_TIMER = 0;
		State.clearState();
		PowerUps.CARROT_MAFIA_ACTIVE = PowerUps.CARROT_GODFATHER_ACTIVE = false;
		PowerUps.CARROT_MAFIA_MULTIPLIER = PowerUps.CARROT_GODFATHER_MULTIPLIER = 1;
		PowerUps.CARROT_MAFIA_DURATION = 15;
		PowerUps.CARROT_GODFATHER_DURATION = 10;
		game = new MyGdxGame();
		game.create();
		// Loading takes several frames. The cap of 1000 keeps a stalled load from hanging; the
		// tests then fail on the missing game screen.
		for (int frame = 0; frame < 1000 && !(game.getScreen() instanceof GameScreen); frame++) {
			game.render();
		}
		// One more frame lets the game screen render once before the test begins.
		game.render();
	}

	@Test
	void startLoadsEveryAssetAndShowsTheGameScreen() {
		assertTrue(game.manager.isFinished());
		// 22 textures, the font and the font's page
		assertEquals(24, game.manager.getAssetNames().size);
		assertInstanceOf(GameScreen.class, game.getScreen());
		assertNotNull(button(Assets.BIG_CARROT));
		assertNotNull(button(Assets.SHOP_BUTTON_UP));
		// The stat area may sit inside a nested group, so the search walks the whole actor tree.
		assertTrue(all(screen().stage.getRoot()).stream().anyMatch(actor -> actor instanceof StatArea));
	}

	@Test
	void tapOnTheCarrotEarnsClickTimesMafiaMultiplierAndFeedsTheGodfather() {
		// With click multiplier 3 and mafia multiplier 10, a tap earns 3 × 10 = 30. The godfather
		// multiplier stays at 1 while the godfather is inactive.
		PowerUps.CLICK_MULTIPLIER = 3;
		PowerUps.CARROT_MAFIA_MULTIPLIER = 10;
		tap(button(Assets.BIG_CARROT));
		assertEquals(30, Storage.getClicks());
		assertEquals(1, PowerUps.CARROT_GODFATHER_MULTIPLIER);

		// Once the godfather is active, each tap adds 1 to its multiplier and still earns 30, for
		// 60 in all.
		PowerUps.CARROT_GODFATHER_ACTIVE = true;
		tap(button(Assets.BIG_CARROT));
		assertEquals(60, Storage.getClicks());
		assertEquals(2, PowerUps.CARROT_GODFATHER_MULTIPLIER);
	}

	@Test
	void idleGainComesAtHalfASecondThenEverySecond() {
		// Each gain in this setup adds 4. Frames of 0.25, 0.25, 0.75 and 0.25 seconds put the
		// clock at 0.25, 0.5, 1.25 and 1.5. Nothing is added at 0.25 and the first gain comes at
		// 0.5. None comes at 1.25, even though a second of time has passed, and the second gain
		// comes at 1.5, one second after the first.
		PowerUps.CARROT_GODFATHER_MULTIPLIER = 3;
		float[] deltas = { 0.25f, 0.25f, 0.75f, 0.25f };
		long[] scores = { 0, 4, 4, 8 };
		for (int i = 0; i < deltas.length; i++) {
			// Calls the screen directly, so the delta is the one chosen here rather than one taken
			// from the mocked clock.
			screen().render(deltas[i]);
			assertEquals(scores[i], Storage.getClicks());
		}
	}

	@Test
	void shopButtonOpensTheShopWithPrizesAndBackReturnsToANewGameScreen() {
		// Kept to show that Back builds a new game screen instead of returning to this one.
		AbstractScreen gameScreen = screen();
		openShop();
		assertInstanceOf(ShopScreen.class, game.getScreen());
		// The starting prizes, as shown on the shop buttons.
		assertEquals("400", text(Assets.BOOST_CLICK_UP));
		assertEquals("100", text(Assets.BOOST_STATIC_UP));
		assertEquals("10000", text(Assets.BOOST_MAFIA_UP));
		assertEquals("500", text(Assets.BOOST_GODFATHER_UP));
		tap(button(Assets.BACK_BUTTON_UP));
		assertInstanceOf(GameScreen.class, game.getScreen());
		assertNotSame(gameScreen, game.getScreen());
	}

	@Test
	void clickBoostTakesItsPrizeAndRaisesTheClickMultiplier() {
		// 1140 covers two click boosts exactly. The first prize of 400 leaves 740, the raised
		// prize of 740 leaves 0, and the next prize reads 1080.
		Storage.setClicks(1140);
		openShop();
		buy(Assets.BOOST_CLICK_UP);
		assertEquals(740, Storage.getClicks());
		assertEquals(2, PowerUps.CLICK_MULTIPLIER);
		buy(Assets.BOOST_CLICK_UP);
		assertEquals(0, Storage.getClicks());
		assertEquals(3, PowerUps.CLICK_MULTIPLIER);
		assertEquals("1080", text(Assets.BOOST_CLICK_UP));
	}

	@Test
	void staticBoostTakesItsPrizeAndRaisesTheIdleGain() {
		// 100 is exactly the first static prize. Buying it raises both STATIC_MULTIPLIER and
		// MULTIPLIER to 2 and the next prize to 185.
		Storage.setClicks(100);
		openShop();
		buy(Assets.BOOST_STATIC_UP);
		assertEquals(0, Storage.getClicks());
		assertEquals(2, PowerUps.STATIC_MULTIPLIER);
		assertEquals(2, PowerUps.MULTIPLIER);
		assertEquals("185", text(Assets.BOOST_STATIC_UP));
	}

	@Test
	void carrotMafiaMultipliesTapsUntilItEndsAndTheStatAreaFollowsIt() throws InterruptedException {
		// A one-second boost keeps the wait at the end short.
		PowerUps.CARROT_MAFIA_DURATION = 1;
		// Exactly the first mafia prize. After the purchase the balance is 0 and the next prize
		// doubles to 20000.
		Storage.setClicks(10000);
		openShop();
		buy(Assets.BOOST_MAFIA_UP);
		assertEquals(0, Storage.getClicks());
		assertEquals("20000", text(Assets.BOOST_MAFIA_UP));
		assertEquals("Active", StatArea.LABEL_MAFIA_STATUS.getText().toString());
		tap(button(Assets.BACK_BUTTON_UP));
		// After a frame on the game screen, the label shows the seconds left instead of Active. It
		// reads 1s or 0s depending on timing.
		game.render();
		assertTrue(StatArea.LABEL_MAFIA_STATUS.getText().toString().matches("[01]s"));
		// A tap now earns 10. That is click multiplier 1 times the mafia multiplier, which the
		// purchase set to 10.
		tap(button(Assets.BIG_CARROT));
		assertEquals(10, Storage.getClicks());

		// Once the timer ends the boost, the multiplier is back to 1 and the label reads Off.
		waitUntilOver(() -> PowerUps.CARROT_MAFIA_ACTIVE);
		assertEquals(1, PowerUps.CARROT_MAFIA_MULTIPLIER);
		assertEquals("Off", StatArea.LABEL_MAFIA_STATUS.getText().toString());
	}

	@Test
	void carrotGodfatherLetsTapsRaiseTheIdleGainUntilItEndsOneSecondLonger() throws InterruptedException {
		// A duration of 1 keeps the wait short. The final check shows that the expiry adds a
		// second to it.
		PowerUps.CARROT_GODFATHER_DURATION = 1;
		Storage.setClicks(500);
		openShop();
		buy(Assets.BOOST_GODFATHER_UP);
		assertEquals(0, Storage.getClicks());
		assertEquals("1000", text(Assets.BOOST_GODFATHER_UP));
		tap(button(Assets.BACK_BUTTON_UP));
		game.render();
		// The first tap after buying raises the godfather multiplier from 1 to 2. The next frame's
		// stat label then reads 3x.
		tap(button(Assets.BIG_CARROT));
		assertEquals(2, PowerUps.CARROT_GODFATHER_MULTIPLIER);
		game.render();
		assertEquals("3x", StatArea.LABEL_STATIC_MULTIPLIER.getText().toString());

		waitUntilOver(() -> PowerUps.CARROT_GODFATHER_ACTIVE);
		assertEquals(1, PowerUps.CARROT_GODFATHER_MULTIPLIER);
		assertEquals("Off", StatArea.LABEL_GODFATHER_STATUS.getText().toString());
		assertEquals(2, PowerUps.CARROT_GODFATHER_DURATION);
	}

	@Test
	void shopDisablesWhatCannotBeBoughtAndEnablesItOnceAffordable() {
		// 50 is below every starting prize, the lowest being 100. So every boost starts disabled,
		// and tapping it changes neither the balance nor any power-up.
		Storage.setClicks(50);
		openShop();
		String[] boosts = { Assets.BOOST_CLICK_UP, Assets.BOOST_STATIC_UP, Assets.BOOST_MAFIA_UP, Assets.BOOST_GODFATHER_UP };
		for (String boost : boosts) {
			assertTrue(button(boost).isDisabled());
			tap(button(boost));
		}
		assertEquals(50, Storage.getClicks());
		assertEquals(1, PowerUps.CLICK_MULTIPLIER);
		assertEquals(1, PowerUps.STATIC_MULTIPLIER);
		assertFalse(PowerUps.CARROT_MAFIA_ACTIVE || PowerUps.CARROT_GODFATHER_ACTIVE);

		// With enough clicks, the next frame enables static and godfather. Mafia stays disabled
		// while it is already active, whatever the balance.
		Storage.setClicks(20000);
		PowerUps.CARROT_MAFIA_ACTIVE = true;
		game.render();
		assertFalse(button(Assets.BOOST_STATIC_UP).isDisabled());
		assertFalse(button(Assets.BOOST_GODFATHER_UP).isDisabled());
		assertTrue(button(Assets.BOOST_MAFIA_UP).isDisabled());

		// Taking more than the balance is refused: 20000 minus 20001 leaves 20000 unchanged.
		Storage.decrementClicks(20001);
		assertEquals(20000, Storage.getClicks());
	}

	@Test
	void pauseSavesProgressAndResumeLoadsIt() {
		// Every value differs from its default, so a load that fell back to defaults would fail
		// these checks.
		Storage.setClicks(1234);
		PowerUps.STATIC_MULTIPLIER = 4;
		PowerUps.CLICK_MULTIPLIER = 3;
		PowerUps.STATIC_BOOST_PRIZE = 270;
		PowerUps.CLICK_BOOST_PRIZE = 1080;
		PowerUps.CARROT_MAFIA_PRIZE = 20000;
		PowerUps.CARROT_GODFATHER_PRIZE = 1000;
		PowerUps.CARROT_GODFATHER_DURATION = 12;
		game.pause();
		// Zeroing the live values shows that resume reads them back from the save rather than
		// keeping what is in memory.
		Storage.setClicks(0);
		PowerUps.STATIC_MULTIPLIER = PowerUps.CLICK_MULTIPLIER = PowerUps.STATIC_BOOST_PRIZE = PowerUps.CLICK_BOOST_PRIZE = 0;
		PowerUps.CARROT_MAFIA_PRIZE = PowerUps.CARROT_GODFATHER_PRIZE = PowerUps.CARROT_GODFATHER_DURATION = 0;

		game.resume();
		assertEquals(1234, Storage.getClicks());
		assertEquals(4, PowerUps.STATIC_MULTIPLIER);
		// MULTIPLIER is never set in this test, yet after the load it comes back equal to
		// STATIC_MULTIPLIER.
		assertEquals(4, PowerUps.MULTIPLIER);
		assertEquals(3, PowerUps.CLICK_MULTIPLIER);
		assertEquals(270, PowerUps.STATIC_BOOST_PRIZE);
		assertEquals(1080, PowerUps.CLICK_BOOST_PRIZE);
		assertEquals(20000, PowerUps.CARROT_MAFIA_PRIZE);
		assertEquals(1000, PowerUps.CARROT_GODFATHER_PRIZE);
		assertEquals(12, PowerUps.CARROT_GODFATHER_DURATION);
	}

	@Test
	void firstLoadGivesTheDefaultsAndDebugWipesSavedProgress() {
		assertEquals(0, Storage.getClicks());
		assertEquals(1, PowerUps.STATIC_MULTIPLIER);
		assertEquals(1, PowerUps.MULTIPLIER);
		assertEquals(1, PowerUps.CLICK_MULTIPLIER);
		assertEquals(100, PowerUps.STATIC_BOOST_PRIZE);
		assertEquals(400, PowerUps.CLICK_BOOST_PRIZE);
		assertEquals(10000, PowerUps.CARROT_MAFIA_PRIZE);
		assertEquals(500, PowerUps.CARROT_GODFATHER_PRIZE);

		// With DEBUG on, loading ignores the saved 999 clicks and multiplier 5 and starts from the
		// defaults.
		Storage.setClicks(999);
		PowerUps.STATIC_MULTIPLIER = 5;
		State.saveState();
		MyGdxGame.DEBUG = true;
		State.loadState();
		assertEquals(0, Storage.getClicks());
		assertEquals(1, PowerUps.STATIC_MULTIPLIER);
	}

	/**
	 * The test shares this package, so it can reach the protected stage of whatever screen is
	 * current.
	 */
	private AbstractScreen screen() {
		return (AbstractScreen) game.getScreen();
	}

	/**
	 * The tap changes the screen at once. The extra frame lets the shop act once before the test
	 * inspects it.
	 */
	private void openShop() {
		tap(button(Assets.SHOP_BUTTON_UP));
		game.render();
	}

	/**
	 * The frame after a purchase lets the shop update its prize labels and enabled states before
	 * the test reads them.
	 */
	private void buy(String boost) {
		tap(button(boost));
		game.render();
	}

	/**
	 * The prize is the label of the boost's image-text button. An image-only button fails the
	 * cast.
	 */
	private String text(String boost) {
		return ((ImageTextButton) button(boost)).getText().toString();
	}

	/** Taps the middle of the actor as a player would, through the input processor on screen. */
	private static void tap(Actor actor) {
		// The centre of the actor in stage coordinates, where y grows upward.
		Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		InputProcessor input = Gdx.input.getInputProcessor();
		// Screen y grows downward from the top, so 720 minus the stage y converts back; this only
		// holds while the viewport spans the full 720 pixels. A down and an up at the same point,
		// pointer 0 and button 0, make up one click.
		input.touchDown((int) point.x, 720 - (int) point.y, 0, 0);
		input.touchUp((int) point.x, 720 - (int) point.y, 0, 0);
	}

	/** The button on the current screen whose up image is the texture loaded from this path. */
	private Button button(String upTexture) {
		// The manager's get fails for a path it has not loaded. Buttons are matched by texture
		// identity, and the first match in depth-first order wins. Null means the current screen
		// has no such button.
		Texture texture = game.manager.get(upTexture, Texture.class);
		for (Actor actor : all(screen().stage.getRoot())) {
			Drawable up = actor instanceof ImageButton ? ((ImageButton) actor).getStyle().imageUp
					: actor instanceof ImageTextButton ? ((ImageTextButton) actor).getStyle().imageUp : null;
			if (up instanceof TextureRegionDrawable && ((TextureRegionDrawable) up).getRegion().getTexture() == texture) {
				return (Button) actor;
			}
		}
		return null;
	}

	/**
	 * Lists the tree depth-first, each parent before its children, leaving out the group itself.
	 */
	private static List<Actor> all(Group group) {
		List<Actor> actors = new ArrayList<>();
		for (Actor actor : group.getChildren()) {
			actors.add(actor);
			if (actor instanceof Group) {
				actors.addAll(all((Group) actor));
			}
		}
		return actors;
	}

	/**
	 * Polls every 100 ms for up to 50 rounds, about five seconds, and stops as soon as the boost
	 * is off. If it is still on after that, the test fails.
	 */
	private static void waitUntilOver(BooleanSupplier active) throws InterruptedException {
		for (int i = 0; i < 50 && active.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertFalse(active.getAsBoolean());
	}
}
