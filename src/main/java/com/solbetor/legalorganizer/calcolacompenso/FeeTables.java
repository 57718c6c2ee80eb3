/*
 * Holds fixed lookup data for fee calculation as public static arrays, with no methods and no
 * computation, so other code reads labels and amounts purely by array position. The arrays fall
 * into two groups of parallel tables. jurisdictions, valueBrackets, phasesByProcedure and
 * feeRanges all share the same outer jurisdiction position. criminalCourts, phaseNames and
 * feeAmounts form a second set whose counts line up: eleven courts with eleven amount entries, and
 * five phase labels with five rows per entry. Every amount is a triple of ascending whole numbers,
 * and since only order ties the tables together, adding, removing or moving an entry in one table
 * must be mirrored in its partners.
 */
package com.solbetor.legalorganizer.calcolacompenso;

/**
 * Every field is static and final, and nothing here needs an instance. final fixes only each array
 * reference, not its elements: all readers share the same arrays, so a write to any element, such
 * as feeRanges[0][0][0][1], would change the figure seen by every later caller. The arrays are
 * built once, when the class is initialized.
 */
public class FeeTables {
    /**
     * Thirteen names whose positions are the outer index shared by valueBrackets,
     * phasesByProcedure and feeRanges. The trailing comments in feeRanges name the same courts in
     * the same order, from Tribunale Ordinario at 0 to Precetto at 12. The last two, Procedimento
     * per ingiunzione and Precetto, get the single Fase Unica in phasesByProcedure and one triple
     * per bracket in feeRanges. Giudice di Pace sits at 2 here but at 4 in criminalCourts, so a
     * position taken from one list can't be reused to index the other list's tables.
     */
    public static final String[] jurisdictions = {
            "Tribunale Ordinario",
            "Commissione Tributaria I grado",
            "Giudice di Pace",
            "Corte di appello",
            "Organi di giustizia tributaria di II grado",
            "Organi di giustizia amministrativa e contabile di I grado",
            "Suprema Corte di Cassazione",
            "Magistrature Superiori",
            "Tribunale UE",
            "Corte Costituzionale",
            "Altri organi di giustizia sovranazionali",
            "Procedimento per ingiunzione",
            "Precetto"
    };

    /**
     * Eleven court names, as many as the entries of feeAmounts, each of which has five rows
     * matching the five phaseNames. Several names also occur in jurisdictions at different
     * positions: Giudice di Pace, Corte di appello, Suprema Corte di Cassazione and Magistrature
     * Superiori. A name must therefore be resolved within its own list. For example, Corte di
     * appello is 3 in jurisdictions but 5 here, and index 3 here is Procedimenti davanti al GUP.
     */
    public static final String[] criminalCourts = {
            "Tribunale monocratico",
            "Tribunale collegiale",
            "Procedimenti davanti al GIP",
            "Procedimenti davanti al GUP",
            "Giudice di Pace",
            "Corte di appello",
            "Corte d'assise",
            "Corte d'assise d'appello",
            "Tribunale di sorveglianza",
            "Suprema Corte di Cassazione",
            "Magistrature Superiori"
    };

    /**
     * One row of bracket labels per jurisdiction position, in ascending order of value. Rows 0, 1
     * and 3 to 5 add Valore indeterminato as a seventh label. Giudice di Pace has only two
     * brackets, topping out at 25.000. Rows 6 to 10 stop at the 500.001 to 1.500.000 bracket. The
     * two procedures use their own cut points at 5.000, 500.000 and 1.500.000. A bracket position
     * therefore means something only together with its row: index 1 is Da 5.001 a 25.000 for
     * Giudice di Pace but Da 25.001 a 50.000 for Tribunale Ordinario. Only display text is stored,
     * with no numeric bounds. Some labels carry a leading or trailing space, so code matching a
     * label by exact text must keep that spacing.
     */
    public static final String[][] valueBrackets = {
            {"Fino a 25.000", " Da 25.001 a 50.000", "Da 50.001 a 100.000", "Da 100.001 a 500.000", "Da 500.001 a 1.500.000", "Oltre 1.500.000 ", "Valore indeterminato"},
            {"Fino a 25.000", " Da 25.001 a 50.000", "Da 50.001 a 100.000", "Da 100.001 a 500.000", "Da 500.001 a 1.500.000", "Oltre 1.500.000 ", "Valore indeterminato"},
            {"Fino a 5.000", "Da 5.001 a 25.000"},
            {"Fino a 25.000", " Da 25.001 a 50.000", "Da 50.001 a 100.000", "Da 100.001 a 500.000", "Da 500.001 a 1.500.000", "Oltre 1.500.000 ", "Valore indeterminato"},
            {"Fino a 25.000", " Da 25.001 a 50.000", "Da 50.001 a 100.000", "Da 100.001 a 500.000", "Da 500.001 a 1.500.000", "Oltre 1.500.000 ", "Valore indeterminato"},
            {"Fino a 25.000", " Da 25.001 a 50.000", "Da 50.001 a 100.000", "Da 100.001 a 500.000", "Da 500.001 a 1.500.000", "Oltre 1.500.000 ", "Valore indeterminato"},
            {"Fino a 25.000", "Da 25.001 a 50.000", "Da 50.001 a 100.000", "Da 100.001 a 500.000", "Da 500.001 a 1.500.000"},
            {"Fino a 25.000", "Da 25.001 a 50.000", "Da 50.001 a 100.000", "Da 100.001 a 500.000", "Da 500.001 a 1.500.000"},
            {"Fino a 25.000", "Da 25.001 a 50.000", "Da 50.001 a 100.000", "Da 100.001 a 500.000", "Da 500.001 a 1.500.000"},
            {"Fino a 25.000", " Da 25.001 a 50.000", "Da 50.001 a 100.000", "Da 100.001 a 500.000", "Da 500.001 a 1.500.000"},
            {"Fino a 25.000", " Da 25.001 a 50.000", "Da 50.001 a 100.000", "Da 100.001 a 500.000", "Da 500.001 a 1.500.000"},
            {"Fino a 5.000", "Da 5.001 a 500.000", "Da 500.001 a 1.500.000"},
            {"Fino a 5.000", "Da 5.001 a 500.000", "Da 500.001 a 1.500.000", "Oltre 1.500.000"}
    };

    /**
     * Five phase labels, the same count as the rows in every feeAmounts entry, so each row lines
     * up with the label at its position. Unlike phasesByProcedure, this list is flat: the same
     * five labels apply to every entry. By its own label, the fifth row of each entry is an amount
     * in euros per hour, for example 10, 20, 30 in entry 0, while the first four labels carry no
     * such unit.
     */
    public static final String[] phaseNames = {"Studio", "Introduttiva", "Istruttoria", "Decisoria", "Esecutiva (€ per h)"};

    /**
     * Eleven entries of five rows each, every row holding three ascending whole numbers. The entry
     * count equals that of criminalCourts and the row count that of phaseNames. Most entries after
     * the first scale entry 0 by one factor throughout. Entry 1 is entry 0 times 1.3: 150, 300,
     * 1200 becomes 195, 390, 1560, and 10, 20, 30 becomes 13, 26, 39. Entry 4 is entry 0 times
     * 0.8, and entry 6 is times 2.5, turning 270 into 675. Within entry 0, rows spread differently
     * around their middle figure: the first row runs from half to four times it, the third from
     * 0.3 to twice it (270, 900, 1800).
     */
    public static final int[][][] feeAmounts = {
            {{150, 300, 1200},
                    {300, 600, 900},
                    {270, 900, 1800},
                    {270, 900, 1350},
                    {10, 20, 30}},
            {{195, 390, 1560},
                    {390, 780, 1170},
                    {351, 1170, 2340},
                    {351, 1170, 1755},
                    {13, 26, 39}},
            {{180, 360, 1140},
                    {360, 720, 1140},
                    {324, 1080, 2160},
                    {324, 1080, 1620},
                    {12, 24, 36}},
            {{180, 360, 1440},
                    {360, 720, 1080},
                    {324, 1080, 2160},
                    {324, 1080, 1620},
                    {12, 24, 36}},
            {{120, 240, 960},
                    {240, 480, 720},
                    {216, 720, 1440},
                    {216, 720, 1080},
                    {8, 16, 24}},
            {{240, 480, 1920},
                    {480, 960, 1440},
                    {432, 1440, 2880},
                    {432, 1440, 2160},
                    {16, 32, 48}},
            {{375, 750, 3000},
                    {750, 1500, 2250},
                    {675, 2250, 4500},
                    {675, 2250, 3375},
                    {25, 50, 75}},
            {{390, 780, 3120},
                    {780, 1560, 2340},
                    {702, 2340, 4680},
                    {702, 2340, 3510},
                    {26, 52, 78}},
            {{240, 480, 1920},
                    {480, 960, 1440},
                    {432, 1440, 2880},
                    {432, 1440, 2160},
                    {16, 32, 48}},
            {{480, 960, 3840},
                    {960, 1920, 2880},
                    {864, 2880, 5760},
                    {864, 2880, 4320},
                    {32, 64, 96}},
            {{480, 960, 3840},
                    {960, 1920, 2880},
                    {864, 2880, 5760},
                    {864, 2880, 4320},
                    {32, 64, 96}}
    };
    /**
     * Phase names per jurisdiction position, in the same outer order as jurisdictions. Rows 0, 1
     * and 3 to 5 list seven phases, including three executive kinds. Giudice di Pace stops at
     * Decisoria with four phases, matching the four triples in each of its feeRanges brackets.
     * Rows 6 to 10 drop Istruttoria and keep three phases, also matching their three triples. The
     * two procedures have only Fase Unica. Because of this, a phase position depends on its row:
     * Decisoria is index 3 in rows 0 to 5 but index 2 in rows 6 to 10. Java allows the comma after
     * the last row, and it adds no element, so there are still thirteen rows.
     */
    public static final String[][] phasesByProcedure = {
            {"Studio", "Introduttiva", "Istruttoria", "Decisoria", "Esecutiva mobiliare", "Esecutiva immobiliare", "Affari Tavolari"},
            {"Studio", "Introduttiva", "Istruttoria", "Decisoria", "Esecutiva mobiliare", "Esecutiva immobiliare", "Affari Tavolari"},
            {"Studio", "Introduttiva", "Istruttoria", "Decisoria"},
            {"Studio", "Introduttiva", "Istruttoria", "Decisoria", "Esecutiva mobiliare", "Esecutiva immobiliare", "Affari Tavolari"},
            {"Studio", "Introduttiva", "Istruttoria", "Decisoria", "Esecutiva mobiliare", "Esecutiva immobiliare", "Affari Tavolari"},
            {"Studio", "Introduttiva", "Istruttoria", "Decisoria", "Esecutiva mobiliare", "Esecutiva immobiliare", "Affari Tavolari"},
            {"Studio", "Introduttiva", "Decisoria"},
            {"Studio", "Introduttiva", "Decisoria"},
            {"Studio", "Introduttiva", "Decisoria"},
            {"Studio", "Introduttiva", "Decisoria"},
            {"Studio", "Introduttiva", "Decisoria"},
            {"Fase Unica"},
            {"Fase Unica"},
    };

    /**
     * Indexed as feeRanges[jurisdiction][value bracket][phase], each level by position, so its
     * outer order must stay that of jurisdictions and each jurisdiction's brackets that of its
     * valueBrackets row. Each innermost triple holds three ascending amounts with the middle one
     * as the reference. In many triples the first is half the middle and the third is 1.6 times
     * it: 275, 550, 880. Others use a wider spread, such as 165, 550, 1375 (0.3 and 2.5 times). Outside
     * Precetto, the rows for Oltre 1.500.000 hold the same figures as the row for 500.001 to
     * 1.500.000, so any value above 500.000 yields the same amounts. Inserting or reordering a
     * phase triple shifts every later phase in that row.
     */
    public static final int[][][][] feeRanges = {
            { // Tribunale Ordinario
                    {{275, 550, 880}, {165, 330, 480}, {165, 550, 1375}, {350, 700, 1120}, {200, 400, 640}, {450, 900, 1440}, {180, 360, 576}, {160, 320, 512}}, // Fino a 25.000
                    {{600, 1200, 1920}, {300, 600, 960}, {360, 1200, 3000}, {750, 1500, 2400}, {400, 800, 1280}, {900, 1800, 2880}, {360, 720, 1152}, {320, 640, 1024}}, // Da 25.001 a 50.000
                    {{950, 1900, 3040}, {500, 1000, 1600}, {600, 2000, 5000}, {1300, 2600, 4160}, {650, 1300, 2080}, {1450, 2900, 4640}, {585, 1170, 1872}, {520, 1040, 1664}}, // Da 50.001 a 100.000
                    {{1625, 3250, 5200}, {825, 1650, 2640}, {975, 3250, 8125}, {2025, 4050, 6480}, {1050, 2100, 3360}, {2400, 4800, 7680}, {945, 1890, 3024}, {840, 1680, 2688}}, // Da 100.001 a 500.000
                    {{2700, 5400, 8640}, {1350, 2700, 4320}, {1620, 5400, 13500}, {3375, 6750, 10800}, {1800, 3600, 5760}, {4050, 8100, 12960}, {1620, 3240, 5184}, {1440, 2880, 4608}}, // Da 500.001 a 1.500.000
                    {{2700, 5400, 8640}, {1350, 2700, 4320}, {1620, 5400, 13500}, {3375, 6750, 10800}, {1800, 3600, 5760}, {4050, 8100, 12960}, {1620, 3240, 5184}, {1440, 2880, 4608}}, // Oltre 1.500.000
                    {{600, 1200, 3000}, {300, 600, 1500}, {600, 1200, 3000}, {750, 1500, 3750}, {400, 800, 2000}, {900, 1800, 4500}, {360, 720, 1800}, {320, 640, 1600}} // Valore Indeterminabile
            },
            { // Commissione Tributaria I grado
                    {{275, 550, 880}, {165, 330, 480}, {165, 550, 1375}, {350, 700, 1120}, {200, 400, 640}, {450, 900, 1440}, {180, 360, 576}, {160, 320, 512}}, // Fino a 25.000
                    {{600, 1200, 1920}, {300, 600, 960}, {360, 1200, 3000}, {750, 1500, 2400}, {400, 800, 1280}, {900, 1800, 2880}, {360, 720, 1152}, {320, 640, 1024}}, // Da 25.001 a 50.000
                    {{950, 1900, 3040}, {500, 1000, 1600}, {600, 2000, 5000}, {1300, 2600, 4160}, {650, 1300, 2080}, {1450, 2900, 4640}, {585, 1170, 1872}, {520, 1040, 1664}}, // Da 50.001 a 100.000
                    {{1625, 3250, 5200}, {825, 1650, 2640}, {975, 3250, 8125}, {2025, 4050, 6480}, {1050, 2100, 3360}, {2400, 4800, 7680}, {945, 1890, 3024}, {840, 1680, 2688}}, // Da 100.001 a 500.000
                    {{2700, 5400, 8640}, {1350, 2700, 4320}, {1620, 5400, 13500}, {3375, 6750, 10800}, {1800, 3600, 5760}, {4050, 8100, 12960}, {1620, 3240, 5184}, {1440, 2880, 4608}}, // Da 500.001 a 1.500.000
                    {{2700, 5400, 8640}, {1350, 2700, 4320}, {1620, 5400, 13500}, {3375, 6750, 10800}, {1800, 3600, 5760}, {4050, 8100, 12960}, {1620, 3240, 5184}, {1440, 2880, 4608}}, // Oltre 1.500.000
                    {{600, 1200, 3000}, {300, 600, 1500}, {600, 1200, 3000}, {750, 1500, 3750}, {400, 800, 2000}, {900, 1800, 4500}, {360, 720, 1800}, {320, 640, 1600}} // Valore Indeterminabile
            },
            { // Giudice di Pace
                    {{120, 300, 450}, {60, 150, 225}, {60, 300, 600}, {120, 400, 520}}, // Fino a 5.000
                    {{165, 330, 528}, {90, 180, 288}, {99, 330, 825}, {210, 420, 672}} // Da 5.001 a 25.000
            },
            { // Corte di appello
                    {{330, 660, 1056}, {180, 360, 576}, {198, 660, 1650}, {420, 840, 1344}, {240, 480, 768}, {540, 1080, 1728}, {216, 432, 691}, {192, 384, 614}}, // Fino a 25.000
                    {{720, 1440, 2304}, {360, 720, 1152}, {432, 1440, 3600}, {900, 1800, 2880}, {480, 960, 1536}, {1080, 2160, 3456}, {432, 864, 1382}, {384, 768, 1229}}, // Da 25.001 a 50.000
                    {{1140, 2280, 3648}, {600, 1200, 1920}, {720, 2400, 6000}, {1560, 3120, 4992}, {780, 1560, 2496}, {1740, 3480, 5568}, {702, 1404, 2246}, {624, 1248, 1996}}, // Da 50.001 a 100.000
                    {{1950, 3900, 6240}, {990, 1980, 3168}, {1170, 3900, 9750}, {2430, 4860, 7776}, {1260, 2520, 4032}, {2880, 5760, 9216}, {1134, 2268, 3628}, {1008, 2016, 3225}}, // Da 100.001 a 500.000
                    {{3240, 6480, 10368}, {1620, 3240, 5184}, {1944, 6480, 16200}, {4050, 8100, 12960}, {2160, 4320, 6912}, {4860, 9720, 15552}, {1944, 3888, 6220}, {1728, 3456, 5529}}, // Da 500.001 a 1.500.000
                    {{3240, 6480, 10368}, {1620, 3240, 5184}, {1944, 6480, 16200}, {4050, 8100, 12960}, {2160, 4320, 6912}, {4860, 9720, 15552}, {1944, 3888, 6220}, {1728, 3456, 5529}}, // Oltre 1.500.000
                    {{720, 1440, 3600}, {360, 720, 1800}, {720, 1440, 3600}, {900, 1800, 4500}, {480, 960, 2400}, {1080, 2160, 5400}, {432, 864, 2160}, {384, 768, 1920}} // Valore Indeterminabile
            },
            { // Organi di giustizia tributaria di II grado
                    {{330, 660, 1056}, {180, 360, 576}, {198, 660, 1650}, {420, 840, 1344}, {240, 480, 768}, {540, 1080, 1728}, {216, 432, 691}, {192, 384, 614}}, // Fino a 25.000
                    {{720, 1440, 2304}, {360, 720, 1152}, {432, 1440, 3600}, {900, 1800, 2880}, {480, 960, 1536}, {1080, 2160, 3456}, {432, 864, 1382}, {384, 768, 1229}}, // Da 25.001 a 50.000
                    {{1140, 2280, 3648}, {600, 1200, 1920}, {720, 2400, 6000}, {1560, 3120, 4992}, {780, 1560, 2496}, {1740, 3480, 5568}, {702, 1404, 2246}, {624, 1248, 1996}}, // Da 50.001 a 100.000
                    {{1950, 3900, 6240}, {990, 1980, 3168}, {1170, 3900, 9750}, {2430, 4860, 7776}, {1260, 2520, 4032}, {2880, 5760, 9216}, {1134, 2268, 3628}, {1008, 2016, 3225}}, // Da 100.001 a 500.000
                    {{3240, 6480, 10368}, {1620, 3240, 5184}, {1944, 6480, 16200}, {4050, 8100, 12960}, {2160, 4320, 6912}, {4860, 9720, 15552}, {1944, 3888, 6220}, {1728, 3456, 5529}}, // Da 500.001 a 1.500.000
                    {{3240, 6480, 10368}, {1620, 3240, 5184}, {1944, 6480, 16200}, {4050, 8100, 12960}, {2160, 4320, 6912}, {4860, 9720, 15552}, {1944, 3888, 6220}, {1728, 3456, 5529}}, // Oltre 1.500.000
                    {{720, 1440, 3600}, {360, 720, 1800}, {720, 1440, 3600}, {900, 1800, 4500}, {480, 960, 2400}, {1080, 2160, 5400}, {432, 864, 2160}, {384, 768, 1920}} // Valore Indeterminabile
            },
            { // Organi di giustizia amministrativa e contabile di I grado
                    {{330, 660, 1056}, {180, 360, 576}, {198, 660, 1650}, {420, 840, 1344}, {240, 480, 768}, {540, 1080, 1728}, {216, 432, 691}, {192, 384, 614}}, // Fino a 25.000
                    {{720, 1440, 2304}, {360, 720, 1152}, {432, 1440, 3600}, {900, 1800, 2880}, {480, 960, 1536}, {1080, 2160, 3456}, {432, 864, 1382}, {384, 768, 1229}}, // Da 25.001 a 50.000
                    {{1140, 2280, 3648}, {600, 1200, 1920}, {720, 2400, 6000}, {1560, 3120, 4992}, {780, 1560, 2496}, {1740, 3480, 5568}, {702, 1404, 2246}, {624, 1248, 1996}}, // Da 50.001 a 100.000
                    {{1950, 3900, 6240}, {990, 1980, 3168}, {1170, 3900, 9750}, {2430, 4860, 7776}, {1260, 2520, 4032}, {2880, 5760, 9216}, {1134, 2268, 3628}, {1008, 2016, 3225}}, // Da 100.001 a 500.000
                    {{3240, 6480, 10368}, {1620, 3240, 5184}, {1944, 6480, 16200}, {4050, 8100, 12960}, {2160, 4320, 6912}, {4860, 9720, 15552}, {1944, 3888, 6220}, {1728, 3456, 5529}}, // Da 500.001 a 1.500.000
                    {{3240, 6480, 10368}, {1620, 3240, 5184}, {1944, 6480, 16200}, {4050, 8100, 12960}, {2160, 4320, 6912}, {4860, 9720, 15552}, {1944, 3888, 6220}, {1728, 3456, 5529}}, // Oltre 1.500.000
                    {{720, 1440, 3600}, {360, 720, 1800}, {720, 1440, 3600}, {900, 1800, 4500}, {480, 960, 2400}, {1080, 2160, 5400}, {432, 864, 2160}, {384, 768, 1920}} // Valore Indeterminabile
            },
            { // Suprema Corte di Cassazione
                    {{360, 720, 1224}, {225, 450, 720}, {427, 855, 1453}}, // Fino a 25.000
                    {{800, 1600, 2720}, {500, 1000, 1600}, {950, 1900, 3230}}, // Da 25.001 a 50.000
                    {{1320, 2640, 4488}, {825, 1650, 2640}, {1567, 3135, 5329}}, // Da 50.001 a 100.000
                    {{2160, 4320, 7344}, {1350, 2700, 4320}, {2565, 5130, 8721}}, // Da 100.001 a 500.000
                    {{3600, 7200, 12240}, {2250, 4500, 7200}, {4275, 8550, 14535}}, // Da 500.001 a 1.500.000
                    {{3600, 7200, 12240}, {2250, 4500, 7200}, {4275, 8550, 14535}}, // Oltre 1.500.000
                    {{800, 1600, 4000}, {500, 1000, 2500}, {950, 1900, 4750}} // Valore Indeterminabile
            },
            { // Magistrature superiori
                    {{360, 720, 1224}, {225, 450, 720}, {427, 855, 1453}}, // Fino a 25.000
                    {{800, 1600, 2720}, {500, 1000, 1600}, {950, 1900, 3230}}, // Da 25.001 a 50.000
                    {{1320, 2640, 4488}, {825, 1650, 2640}, {1567, 3135, 5329}}, // Da 50.001 a 100.000
                    {{2160, 4320, 7344}, {1350, 2700, 4320}, {2565, 5130, 8721}}, // Da 100.001 a 500.000
                    {{3600, 7200, 12240}, {2250, 4500, 7200}, {4275, 8550, 14535}}, // Da 500.001 a 1.500.000
                    {{3600, 7200, 12240}, {2250, 4500, 7200}, {4275, 8550, 14535}}, // Oltre 1.500.000
                    {{800, 1600, 4000}, {500, 1000, 2500}, {950, 1900, 4750}} // Valore Indeterminabile
            },
            { // Tribunale UE
                    {{360, 720, 1224}, {225, 450, 720}, {427, 855, 1453}}, // Fino a 25.000
                    {{800, 1600, 2720}, {500, 1000, 1600}, {950, 1900, 3230}}, // Da 25.001 a 50.000
                    {{1320, 2640, 4488}, {825, 1650, 2640}, {1567, 3135, 5329}}, // Da 50.001 a 100.000
                    {{2160, 4320, 7344}, {1350, 2700, 4320}, {2565, 5130, 8721}}, // Da 100.001 a 500.000
                    {{3600, 7200, 12240}, {2250, 4500, 7200}, {4275, 8550, 14535}}, // Da 500.001 a 1.500.000
                    {{3600, 7200, 12240}, {2250, 4500, 7200}, {4275, 8550, 14535}}, // Oltre 1.500.000
                    {{800, 1600, 4000}, {500, 1000, 2500}, {950, 1900, 4750}} // Valore Indeterminabile
            },
            { // Corte Costituzionale
                    {{382, 765, 1300}, {247, 495, 792}, {450, 900, 1530}}, // Fino a 25.000
                    {{850, 1700, 2890}, {500, 1100, 1760}, {1000, 2000, 3400}}, // Da 25.001 a 50.000
                    {{1402, 2805, 4768}, {907, 1815, 2904}, {1650, 3300, 5610}}, // Da 50.001 a 100.000
                    {{2295, 4590, 7803}, {1485, 2970, 4752}, {2700, 5400, 9180}}, // Da 100.001 a 500.000
                    {{3825, 7650, 13005}, {2475, 4950, 7920}, {4500, 9000, 15300}}, // Da 500.001 a 1.500.000
                    {{3825, 7650, 13005}, {2475, 4950, 7920}, {4500, 9000, 15300}}, // Oltre 1.500.000
                    {{850, 1700, 4250}, {550, 1100, 2750}, {1000, 2000, 5000}} // Valore Indeterminabile
            },
            { // Altri organi di giustizia sovranazionali
                    {{382, 765, 1300}, {247, 495, 792}, {450, 900, 1530}}, // Fino a 25.000
                    {{850, 1700, 2890}, {500, 1100, 1760}, {1000, 2000, 3400}}, // Da 25.001 a 50.000
                    {{1402, 2805, 4768}, {907, 1815, 2904}, {1650, 3300, 5610}}, // Da 50.001 a 100.000
                    {{2295, 4590, 7803}, {1485, 2970, 4752}, {2700, 5400, 9180}}, // Da 100.001 a 500.000
                    {{3825, 7650, 13005}, {2475, 4950, 7920}, {4500, 9000, 15300}}, // Da 500.001 a 1.500.000
                    {{3825, 7650, 13005}, {2475, 4950, 7920}, {4500, 9000, 15300}}, // Oltre 1.500.000
                    {{850, 1700, 4250}, {550, 1100, 2750}, {1000, 2000, 5000}} // Valore Indeterminabile
            },

            {  // Procedimento per ingiunzione
                    {{50, 375, 700}},
                    {{400, 1200, 2000}},
                    {{1000, 1750, 2500}},
            },
            {  // Precetto
                    {{20, 60, 100}},
                    {{150, 250, 350}},
                    {{400, 500, 600}},
                    {{700, 800, 900}},
            },

    };

}
