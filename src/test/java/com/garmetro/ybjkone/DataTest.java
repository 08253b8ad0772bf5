package com.garmetro.ybjkone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garmetro.ybjk.greendao.PCA;
import com.garmetro.ybjkone.bean.ReportBean;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.greendao.BaseExam;
import com.garmetro.ybjkone.type.CarType;
import com.garmetro.ybjkone.type.ExerciseType;
import com.garmetro.ybjkone.type.SubjectType;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shipped question bank as SQLiteManager reads it once the program has started. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @Test
    public void bankHasChaptersQuestionKindsSpecialsAndKnowledgeForTwoLicencesAndBothSubjects() {
        SQLiteManager db = SQLiteManager.instance();
        for (Object[] bank : new Object[][]{{CarType.CAR, SubjectType.ONE}, {CarType.MOTOR, SubjectType.FOUR},
                {CarType.MOTOR, SubjectType.ONE}, {CarType.CAR, SubjectType.FOUR}}) {
            CarType car = (CarType) bank[0];
            SubjectType subject = (SubjectType) bank[1];
            List<ReportBean> chapters = db.getChapterReport(car, subject);
            assertTrue(car + " " + subject, chapters.size() > 1);
            int sortId = chapters.get(1).getSortId();
            List<String> ids = db.getQuestionListSQL(car, subject, sortId, ExerciseType.ORDER);
            assertEquals(chapters.get(1).getReportCount(), ids.size());
            Set<Integer> kinds = new HashSet<>();
            for (String id : db.getQuestionListSQL(car, subject, 0, ExerciseType.ORDER)) {
                BaseExam q = db.queryQuestionByBaseId(id);
                kinds.add(q.getTx());
                assertFalse(q.getTm().isEmpty());
            }
            assertEquals(car + " " + subject, new HashSet<>(java.util.Arrays.asList(1, 2, 3)), kinds);
            assertFalse(db.getSpecialData(car, subject, 100).isEmpty());
            assertFalse(db.getKnowledgeData(car.name, subject.name).isEmpty());
        }
    }

    @Test
    public void regionsAreFoundByNamePinyinAndInitials() {
        SQLiteManager db = SQLiteManager.instance();
        assertFalse(db.getAllCity().isEmpty());
        PCA nanjing = db.getPCACity("南京");
        assertEquals("南京", nanjing.getDiquName());
        for (String key : new String[]{"南京", "nanjing", "nj"}) {
            boolean found = false;
            for (PCA p : db.getCityListBySearchKey(key)) {
                found |= "南京".equals(p.getDiquName());
            }
            assertTrue(key, found);
        }
        assertFalse(db.getDistrictByPCA(nanjing.getCode(), nanjing.getLayer() + 1).isEmpty());
    }
}
