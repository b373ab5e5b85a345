package unnamed;

import java.io.IOException;

import org.landarix.LabelScreen;
import org.landarix.Midlet;
import org.landarix.Settings;

public final class FileListAction extends Command
{
	/**
	 * Builds a page with a text button for each file name listed in the request.
	 */
	public final void loadItems(Pair requestData)
	{
		// First holds the source page; second holds a "|"-separated list of file names.
		TextReader sourcePage = (TextReader)requestData.getFirst();
		LabelScreen destinationPage = new LabelScreen();
		Listener textLoader = new Listener(this);

		String[] fileNames = TextUtils.split(requestData.getSecond().toString(), "|");
		String filePath = sourcePage.getSubtitle();

		for (int i = 0; i < fileNames.length; ++i)
		{
			String name = fileNames[i];
			String label;

			// A registered title wins. Otherwise the name is used with a .xml or .txt extension of
			// any case dropped, so "Notes.TXT" becomes "Notes".
			if ((label = Midlet.instance.getTitle(name)) == null)
			{
				String nameInLowerCase = name.toLowerCase();

				label = (!(nameInLowerCase.endsWith(".xml") || nameInLowerCase.endsWith(".txt"))) ? name : name.substring(0, nameInLowerCase.length() - 4);
			}

			Label button = destinationPage.createLabelByStyle(label, "text");

			// Each button's callback carries the source path, file name and label.
			button.setCallback(new Callback(this, filePath, name, label, -1));
			button.addListener(textLoader);
		}

		Midlet.instance.getPaging().show(destinationPage);
	}
	/**
	 * Reads the contents of a file.
	 *
	 * @param		filename		Name of the file whose contents will be read.
	 * @return		String			File's contents inside a String object.
	 */
	private static String readText(String filename)
	{
		try
		{
			// The file is read relative to the "context" setting, where the pages are.
			LineInput fileTextInput = new LineInput(Midlet.instance.getStream(Settings.getInstance().get("context"), filename));
			String fileText = readText(fileTextInput);

			fileTextInput.close();

			return fileText;
		}
		catch (IOException e)
		{
			// A read failure yields an empty string instead of an exception.
			e.printStackTrace();

			return "";
		}
	}
	/**
	 * Reads what is left of the input into one String.
	 */
	static String readText(XmlParser input) throws IOException
	{
		StringBuffer fileTextOutput = new StringBuffer();

		int readValue;

		// Each value read is appended as one char until read returns a negative value.
		while ((readValue = input.read()) > -1)
		{
			fileTextOutput.append((char)readValue);
		}

		return fileTextOutput.toString();
	}
	static String readTextFrom(FileListAction action, String fileName)
	{
		return readText(fileName);
	}
}
