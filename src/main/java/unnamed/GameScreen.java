/*
 * The game's android View, built once and repainted by a thread of its own. The constructor copies
 * the display's pixel size into CricketGame's static screen fields, then builds the CricketGame,
 * points its display back at this view and calls initSystemAttributes. The run loop only asks for
 * redraws until its thread is interrupted, and onDraw paints CricketGame.backgroundImage at the
 * origin. save and restore write and read CricketGame's static match fields in one fixed order, so
 * the two must change together. The static helpers move ARGB pixels between arrays and images, and
 * rewrite a palette chunk's CRC.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.CRC32;

/**
 * The game's canvas. Its thread repaints it until interrupted.
 */
public class GameScreen extends View implements Runnable {
	public static GameScreen instance;
	private static Thread thread;
	public final CricketGame game;

	public GameScreen(Context context) {
		super(context);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The sizes go into CricketGame's static fields before the game is built, so they are
		// already set when initSystemAttributes runs; GameStartTest expects minScreenDimension to
		// be the smaller of the two.
		CricketGame.screenWidth = metrics.widthPixels;
		CricketGame.screenHeight = metrics.heightPixels;
		game = new CricketGame();
		game.display = this;
		game.initSystemAttributes();
	}

	public static Thread getThread() {
		return thread;
	}

	public static void setThread(Thread t) {
		thread = t;
	}

	@Override
	public void run() {
		while (true) {
			// postInvalidate, unlike invalidate, may be called off the UI thread; with the 50 ms
			// sleep this asks for about 20 redraws a second.
			postInvalidate();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// An interrupt, as GameMIDlet.destroyApp sends, ends the loop and so the thread.
				return;
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		new Graphics(canvas).drawImage(CricketGame.backgroundImage, 0, 0, 20);
	}

	/** Writes the match state, in the order restore reads it. */
	public void save(OutputStream out) {
		try {
			DataOutputStream data = new DataOutputStream(out);
			data.writeInt(CricketGame.gameMode);
			// These seven fields round-trip only for values from -128 to 127: writeByte keeps the
			// low eight bits and readByte sign-extends, so 200 would come back as -56.
			data.writeByte(CricketGame.selectedTeam);
			data.writeByte(CricketGame.teamIndexA);
			data.writeByte(CricketGame.teamIndexB);
			data.writeByte(CricketGame.battingSide);
			data.writeByte(CricketGame.bowlingSide);
			data.writeByte(CricketGame.tossResult);
			data.writeByte(CricketGame.currentInnings);
			data.writeInt(CricketGame.strike);
			data.writeInt(CricketGame.runs);
			data.writeInt(CricketGame.wickets);
			data.writeInt(CricketGame.extras);
			// The length goes first so restore can allocate an array of the right size before it
			// reads the values.
			data.writeInt(CricketGame.overBalls.length);
			for (int i = 0; i < CricketGame.overBalls.length; i++) {
				data.writeInt(CricketGame.overBalls[i]);
			}
			// The stream is flushed but not closed, so the caller still owns out.
			data.flush();
		} catch (IOException e) {
			throw new RuntimeException(e.toString());
		}
	}

	public void restore(InputStream in) {
		try {
			DataInputStream data = new DataInputStream(in);
			CricketGame.gameMode = data.readInt();
			CricketGame.selectedTeam = data.readByte();
			CricketGame.teamIndexA = data.readByte();
			CricketGame.teamIndexB = data.readByte();
			CricketGame.battingSide = data.readByte();
			CricketGame.bowlingSide = data.readByte();
			CricketGame.tossResult = data.readByte();
			CricketGame.currentInnings = data.readByte();
			CricketGame.strike = data.readInt();
			CricketGame.runs = data.readInt();
			CricketGame.wickets = data.readInt();
			CricketGame.extras = data.readInt();
			// restore replaces overBalls with a new array rather than filling the old one; a
			// stored length of 0 gives an empty array.
			CricketGame.overBalls = new int[data.readInt()];
			for (int i = 0; i < CricketGame.overBalls.length; i++) {
				CricketGame.overBalls[i] = data.readInt();
			}
		} catch (IOException e) {
			throw new RuntimeException(e.toString());
		}
	}

	/** The image's ARGB pixels. */
	public static void getPixels(GameImage image, int[] rgb, int offset, int scanlength, int x, int y, int width, int height) {
		image.bitmap.getPixels(rgb, offset, scanlength, x, y, width, height);
	}

	/** An image of the ARGB pixels, made opaque when processAlpha is false. */
	public static GameImage createImageFromPixels(int[] rgb, int width, int height, boolean processAlpha) {
		int[] pixels = rgb;
		// When processAlpha is false, rgb is left untouched and a copy gets its alpha byte forced
		// to FF, so 0x00FF00 becomes 0xFF00FF00. rgb must hold at least width times height values.
		// When processAlpha is true, rgb is used as it is and keeps its own alpha.
		if (!processAlpha) {
			pixels = new int[width * height];
			for (int i = 0; i < pixels.length; i++) {
				pixels[i] = rgb[i] | 0xFF000000;
			}
		}
		return new GameImage(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
	}

	/**
	 * Rewrites the CRC that ends a PNG's PLTE chunk data, so a palette changed in place still
	 * passes the decoder's check.
	 */
	public static void decode(byte[] chunk) {
		// The last four bytes of chunk hold the CRC. It is computed over the type name PLTE and
		// then the data bytes before it, as PNG requires, and written high byte first: i = 0
		// shifts by 24. chunk needs at least four bytes.
		int length = chunk.length - 4;
		CRC32 crc = new CRC32();
		crc.update(new byte[] {'P', 'L', 'T', 'E'});
		crc.update(chunk, 0, length);
		long value = crc.getValue();
		for (int i = 0; i < 4; i++) {
			chunk[length + i] = (byte)(value >> ((3 - i) * 8));
		}
	}
}
