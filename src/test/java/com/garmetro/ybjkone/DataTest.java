/*
 * Checks the shipped question bank as read through SQLiteManager. For four licence-and-subject
 * pairs it checks the chapters, question kinds, special data and knowledge data. It also checks
 * the answer-letter menus, the strengthen id lists from the assets and from the server's data
 * file, and region lookup by name, pinyin and initials.
 */
package com.garmetro.ybjkone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.garmetro.mylibrary.c.FileUtils2;
import com.garmetro.mylibrary.e.CommonUtils;
import com.garmetro.ybjk.greendao.PCA;
import com.garmetro.ybjkone.bean.ReportBean;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.greendao.BaseExam;
import com.garmetro.ybjkone.module.license.bean.StrengthenBean;
import com.garmetro.ybjkone.type.CarType;
import com.garmetro.ybjkone.type.ExerciseType;
import com.garmetro.ybjkone.type.SubjectType;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shipped question bank as SQLiteManager reads it once the program has started. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @Test
    public void bankHasChaptersQuestionKindsSpecialsAndKnowledgeForTwoLicencesAndBothSubjects() {
        SQLiteManager db = SQLiteManager.instance();
        // Covers four pairs: CAR and MOTOR, each with subjects ONE and FOUR.
        for (Object[] bank : new Object[][]{{CarType.CAR, SubjectType.ONE}, {CarType.MOTOR, SubjectType.FOUR},
                {CarType.MOTOR, SubjectType.ONE}, {CarType.CAR, SubjectType.FOUR}}) {
            CarType car = (CarType) bank[0];
            SubjectType subject = (SubjectType) bank[1];
            List<ReportBean> chapters = db.getChapterReport(car, subject);
            assertTrue(car + " " + subject, chapters.size() > 1);
            // Uses the second report row; its count must equal the number of ids listed for its
            // sortId. A sortId of 0 is used below to list the whole bank.
            int sortId = chapters.get(1).getSortId();
            List<String> ids = db.getQuestionListSQL(car, subject, sortId, ExerciseType.ORDER);
            assertEquals(chapters.get(1).getReportCount(), ids.size());
            Set<Integer> kinds = new HashSet<>();
            for (String id : db.getQuestionListSQL(car, subject, 0, ExerciseType.ORDER)) {
                BaseExam q = db.queryQuestionByBaseId(id);
                kinds.add(q.getTx());
                assertFalse(q.getTm().isEmpty());
            }
            // Question kinds (getTx) 1, 2 and 3 must all occur, and no other kind may.
            assertEquals(car + " " + subject, new HashSet<>(Arrays.asList(1, 2, 3)), kinds);
            assertFalse(db.getSpecialData(car, subject, 100).isEmpty());
            assertFalse(db.getKnowledgeData(car.name, subject.name).isEmpty());
        }
    }

    /** The classification menu's 按答案 rows 501 … 504 list the questions whose answer holds A … D. */
    @Test
    public void practiceByAnswerListsTheQuestionsWithThatLetter() {
        SQLiteManager db = SQLiteManager.instance();
        for (int code = 501; code <= 504; code++) {
            // 'A' + code − 501 maps 501 to 'A' and 504 to 'D'.
            String letter = String.valueOf((char) ('A' + code - 501));
            List<String> ids = db.getQuestionListSQL(CarType.CAR, SubjectType.FOUR, code);
            assertFalse(letter, ids.isEmpty());
            for (String id : ids) {
                assertTrue(letter + " " + id, db.queryQuestionByBaseId(id).getDa().contains(letter));
            }
        }
    }

    /** The practice menu's 强化100 … 强化600 take the first n × 100 ids, shipped or served after a refresh. */
    @Test
    public void strengthenListsHoldSixHundredQuestionsOfTheirBank() throws Exception {
        for (CarType car : CarType.values()) {
            for (SubjectType subject : SubjectType.values()) {
                // The bank is the set of all ids for the pair, so each strengthen list can be
                // checked as a subset of it.
                Set<String> bank = new HashSet<>(SQLiteManager.instance().getQuestionListSQL(car, subject, 0, ExerciseType.ORDER));
                // The same name, such as subject name "_" car name, picks both the asset under
                // qhlx/ and the server file with .json added.
                String name = subject.name + "_" + car.name;
                List<String> shipped = ids(FileUtils2.readAssetFile(RuntimeEnvironment.getApplication(), "qhlx/" + name));
                // This path is read relative to the test's working directory, not from the app's
                // assets.
                List<String> served = ids(new String(Files.readAllBytes(Paths.get("stubs/server/data/strengthen/" + name + ".json")), "UTF-8"));
                for (List<String> list : Arrays.asList(shipped, served)) {
                    // Each list needs at least 600 distinct ids, and all of them must belong to
                    // the pair's bank.
                    assertTrue(name, new HashSet<>(list).size() >= 600);
                    assertTrue(name, bank.containsAll(list));
                }
                // The first 600 ids differ between the shipped and served lists, so a refresh from
                // the server changes what is practised.
                assertNotEquals(name, shipped.subList(0, 600), served.subList(0, 600));
            }
        }
    }

    private static List<String> ids(String json) {
        // Parses the JSON into a StrengthenBean and wraps its id array as a fixed-size list.
        return Arrays.asList(((StrengthenBean) CommonUtils.fromJson(json, StrengthenBean.class)).getIds());
    }

    @Test
    public void regionsAreFoundByNamePinyinAndInitials() {
        SQLiteManager db = SQLiteManager.instance();
        assertFalse(db.getAllCity().isEmpty());
        PCA nanjing = db.getPCACity("南京");
        assertEquals("南京", nanjing.getDiquName());
        for (String key : new String[]{"南京", "nanjing", "nj"}) {
            boolean found = false;
            // A search may also return other regions; the test only needs 南京 to be among the
            // results.
            for (PCA p : db.getCityListBySearchKey(key)) {
                found |= "南京".equals(p.getDiquName());
            }
            assertTrue(key, found);
        }
        // Districts are looked up one layer below the city's own layer.
        assertFalse(db.getDistrictByPCA(nanjing.getCode(), nanjing.getLayer() + 1).isEmpty());
    }
}
