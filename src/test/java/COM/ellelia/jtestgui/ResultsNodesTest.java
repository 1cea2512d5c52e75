package COM.ellelia.jtestgui;

import COM.ellelia.util.IsLineMode;
import COM.ellelia.util.JBErrorFilter;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.tree.GTree;
import COM.ellelia.util.tree.TreeObjectVector;

import java.io.File;

import javax.swing.JMenu;

import junit.framework.TestCase;

/** The inputs repository and the error distribution of the results. */
public class ResultsNodesTest extends TestCase
{
    private static String labels(JMenu menu)
    {
        String s = "";
        for (int i = 0; i < menu.getItemCount(); i++)
            s += menu.getItem(i).getText() + " ";
        return s.trim();
    }

    public void testRepositoryOffersTheEntriesOfTheInputType()
    {
        IsLineMode.set(true);
        JtestLicense._optionStatic = true;
        String cp = new File(TestCase.class.getProtectionDomain()
                             .getCodeSource().getLocation().getPath()).getPath();
        ClassParmsN cpN = new ClassParmsN("junit.framework.Assert", "class", 5, cp);
        ClassRepositoryP repository = new ClassRepositoryP(cpN);
        RepositoryEntryP constant = new RepositoryEntryConstantP(cpN, "C", repository);
        constant.setText("int TEN = 10");
        RepositoryEntryP method = new RepositoryEntryMethodP(cpN, "C", repository);
        method.setText("int twelve\nreturn 12;");
        RepositoryEntryP name = new RepositoryEntryConstantP(cpN, "C", repository);
        name.setText("String NAME = \"n\"");
        repository.addChild(constant);
        repository.addChild(method);
        repository.addChild(name);

        assertEquals("TEN twelve", labels(repository.getMenu("I", cpN)));
        assertEquals("NAME", labels(repository.getMenu("Ljava/lang/String;", cpN)));
        assertEquals("", labels(repository.getMenu("J", cpN)));
    }

    public void testDistributionCountsEachKindAndTheirTotal()
    {
        // built as DistributionListP builds it: counted, then shown in a tree
        TreeObjectVector list = new TreeObjectVector();
        DistGroupWithSelfMultiplicityP all = new DistGroupWithSelfMultiplicityP(new JBErrorFilter(1), null);
        AllErrorsP errors = new AllErrorsP(null, all);
        DistDBCViolationsP dbc = new DistDBCViolationsP(null);
        DistUncaughtRuntimeExceptionsP ures = new DistUncaughtRuntimeExceptionsP(null);
        errors.addChild(dbc);
        errors.addChild(ures);
        list.addChild(all);
        list.addChild(errors);

        JBErrorFilter npe = new JBErrorFilter(5, "java.lang.NullPointerException");
        ures.addChild(new DistUREP(npe, 2, null));
        dbc.I432(1, 3);
        assertSame(ures.getChildAt(0), ures.I452(new JBErrorFilter(5, "java.lang.NullPointerException")));
        assertNull(ures.I452(new JBErrorFilter(5, "java.lang.IllegalStateException")));
        new GTree(list);
        assertEquals(3, dbc.getMultiplicity());
        assertEquals(2, ures.getMultiplicity());
        assertEquals(5, errors.getMultiplicity());
        assertEquals(5, all.getMultiplicity());

        dbc.I432(2, 1); // a result added while the distribution is shown
        assertEquals(6, all.getMultiplicity());
    }
}
