-- Question bank ybjk_base (res/raw/ybjk_base), built by build/android-res.sh: sqlite3 <file> < base.sql
-- Column names are case-exact: Cursor.getColumnIndex is case-sensitive.
-- user_version 8 = Variable.BASE_DATABASE_VERSION, so the open helper neither creates nor upgrades.
PRAGMA user_version = 8;
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('zh_CN');
CREATE TABLE app_exam_base ("BaseID" VARCHAR(20) PRIMARY KEY NOT NULL, "TikuID" VARCHAR(10) NOT NULL, "SortID" INTEGER NOT NULL,
  "DriveType" VARCHAR(50) NOT NULL, "Taxi" INTEGER NOT NULL DEFAULT 0, "PCA" INTEGER NOT NULL DEFAULT 0, "tm" TEXT NOT NULL,
  "tp" VARCHAR(100) NOT NULL DEFAULT '', "da" VARCHAR(10) NOT NULL, "tx" INTEGER NOT NULL, "EasyRank" INTEGER NOT NULL DEFAULT 1,
  "SpecialID" VARCHAR(100) NOT NULL DEFAULT '', "fx" TEXT DEFAULT '', "know" VARCHAR(100) DEFAULT '', "tpb" VARCHAR(255) DEFAULT '',
  "themeId" INTEGER DEFAULT 0, "ErrRate" FLOAT DEFAULT 0, "tags" VARCHAR(255) DEFAULT '');
CREATE TABLE app_exam_sort ("id" INTEGER PRIMARY KEY, "TikuID" TEXT, "SortID" INTEGER, "SortName" TEXT, "DriveType" TEXT);
CREATE TABLE app_exam_zx ("id" INTEGER PRIMARY KEY, "SpeID" INTEGER, "SpeName" TEXT, "ParentID" INTEGER);
CREATE TABLE app_pca ("id" INTEGER PRIMARY KEY, "PCA" INTEGER, "DiquName" TEXT, "PinYin" TEXT, "PY" TEXT, "URL" TEXT, "Names" TEXT,
  "PCAs" TEXT, "Layer" INTEGER, "ABC" TEXT);
CREATE TABLE app_exam_know ("id" INTEGER PRIMARY KEY, "pid" INTEGER DEFAULT 0, "name" TEXT, "km" TEXT, "cx" TEXT, "intro" TEXT, "taxi" INTEGER DEFAULT 0);
CREATE TABLE app_exam_fx ("id" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "baseId" VARCHAR(20) DEFAULT '', "content" LONGTEXT DEFAULT '',
  "userSQH" INTEGER DEFAULT 0, "userNick" VARCHAR(50) DEFAULT '', "userPhoto" VARCHAR(255) DEFAULT '', "taxi" INTEGER);

-- Chapters. kmy 1501-1504 serve car, truck and bus; 1505 truck, 1506 bus, 1507 motorcycle. kms chapters serve all four.
INSERT INTO app_exam_sort (id, TikuID, SortID, SortName, DriveType) VALUES
 (1, 'kmy', 1501, '道路交通安全法律、法规和规章', 'xc,hc,kc'), (2, 'kmy', 1502, '交通信号', 'xc,hc,kc'),
 (3, 'kmy', 1503, '安全行车、文明驾驶基础知识', 'xc,hc,kc'), (4, 'kmy', 1504, '机动车驾驶操作相关基础知识', 'xc,hc,kc'),
 (5, 'kmy', 1505, '货车专用试题', 'hc'), (6, 'kmy', 1506, '客车专用试题', 'kc'), (7, 'kmy', 1507, '摩托车理论知识', 'mtc'),
 (8, 'kms', 4101, '违法行为综合判断与案例分析', 'xc,hc,kc,mtc'), (9, 'kms', 4102, '安全行车常识', 'xc,hc,kc,mtc'),
 (10, 'kms', 4103, '常见交通标志、标线和交警手势辨识', 'xc,hc,kc,mtc'), (11, 'kms', 4104, '恶劣气候和复杂道路条件下驾驶常识', 'xc,hc,kc,mtc');

-- Special-practice categories: 100 difficulty (EasyRank+100), 200 topics (SpecialID), 300 kind (tx+300),
-- 400 text/picture (tp), 500 answer (da). 104 and 105 keep the names the index screen matches on.
INSERT INTO app_exam_zx (SpeID, SpeName, ParentID) VALUES
 (101, '一星题', 100), (102, '二星题', 100), (103, '三星题', 100), (104, '易错题', 100), (105, '困难题', 100),
 (201, '驾驶证和机动车管理', 200), (202, '交通信号灯', 200), (203, '标志标线', 200), (204, '罚款记分', 200),
 (205, '安全驾驶', 200), (206, '文明驾驶', 200), (207, '恶劣条件', 200), (208, '事故处理', 200),
 (301, '判断题', 300), (302, '单选题', 300), (303, '多选题', 300), (401, '文字题', 400), (402, '图片题', 400),
 (501, '答案A', 500), (502, '答案B', 500), (503, '答案C', 500), (504, '答案D', 500), (505, '答案正确', 500), (506, '答案错误', 500);

-- Knowledge points: parents 1001.. (pid 0; KnowledgeActivity counts positions from 1001), children 20xx.
-- km holds subject codes, cx car codes.
INSERT INTO app_exam_know (id, pid, name, km, cx, intro, taxi) VALUES
 (1001, 0, '法律法规', 'kmy', 'xc,hc,kc,mtc', '<p>道路交通安全法律法规。</p>', 1),
 (1002, 0, '交通信号', 'kmy', 'xc,hc,kc,mtc', '<p>信号灯、标志、标线和交警手势。</p>', 2),
 (1003, 0, '驾驶操作', 'kmy', 'xc,hc,kc,mtc', '<p>机动车驾驶操作基础。</p>', 3),
 (1004, 0, '安全文明驾驶', 'kms', 'xc,hc,kc,mtc', '<p>安全文明驾驶常识。</p>', 4),
 (1005, 0, '复杂条件驾驶', 'kms', 'xc,hc,kc,mtc', '<p>恶劣气候和复杂道路。</p>', 5),
 (1006, 0, '事故与急救', 'kms', 'xc,hc,kc,mtc', '<p>事故处理与伤员救护。</p>', 6),
 (2001, 1001, '驾驶证申领', 'kmy', 'xc,hc,kc,mtc', '<p>初次申领的驾驶证实习期为<b>12个月</b>。</p>', 1),
 (2002, 1001, '记分规则', 'kmy', 'xc,hc,kc,mtc', '<p>一个记分周期为<b>12个月</b>，满分12分。</p>', 2),
 (2003, 1001, '机动车登记', 'kmy', 'xc,hc,kc,mtc', '<p>机动车须登记并悬挂号牌后方可上路。</p>', 3),
 (2004, 1002, '信号灯', 'kmy', 'xc,hc,kc,mtc', '<p>红灯停，绿灯行，黄灯亮时已越过停止线的可继续通行。</p>', 1),
 (2005, 1002, '警告标志', 'kmy', 'xc,hc,kc,mtc', '<p>警告标志为黄底、黑边、黑图形的三角形。</p>', 2),
 (2006, 1002, '交警手势', 'kmy', 'xc,hc,kc,mtc', '<p>交警手势信号优先于信号灯。</p>', 3),
 (2007, 1003, '仪表指示', 'kmy', 'xc,hc,kc,mtc', '<p>仪表报警灯亮起应及时停车检查。</p>', 1),
 (2008, 1003, '起步停车', 'kmy', 'xc,hc,kc,mtc', '<p>起步前观察后方，开启左转向灯。</p>', 2),
 (2009, 1004, '让行规则', 'kms', 'xc,hc,kc,mtc', '<p>转弯的机动车让直行的车辆、行人先行。</p>', 1),
 (2010, 1004, '行人避让', 'kms', 'xc,hc,kc,mtc', '<p>行经人行横道应减速，遇行人通过应停车让行。</p>', 2),
 (2011, 1004, '跟车距离', 'kms', 'xc,hc,kc,mtc', '<p>高速公路车速超过每小时100公里时，与同车道前车保持100米以上距离。</p>', 3),
 (2012, 1005, '雨天驾驶', 'kms', 'xc,hc,kc,mtc', '<p>雨天路滑，应降低车速、加大跟车距离。</p>', 1),
 (2013, 1005, '雾天驾驶', 'kms', 'xc,hc,kc,mtc', '<p>雾天开启雾灯和危险报警闪光灯。</p>', 2),
 (2014, 1005, '山区道路', 'kms', 'xc,hc,kc,mtc', '<p>下长坡时利用发动机制动控制车速。</p>', 3),
 (2015, 1006, '事故处理', 'kms', 'xc,hc,kc,mtc', '<p>发生事故应立即停车，保护现场，开启危险报警闪光灯。</p>', 1),
 (2016, 1006, '伤员救护', 'kms', 'xc,hc,kc,mtc', '<p>救护伤员先止血、后包扎。</p>', 2);

-- Question templates per subject and kind (k counts from 0 within km and tx). Options follow the stem as <br/>A、...
CREATE TEMP TABLE tpl (km TEXT, tx INTEGER, k INTEGER, tm TEXT, da TEXT, fx TEXT);
INSERT INTO tpl VALUES
 ('kmy', 1, 0, '驾驶机动车上道路行驶，应当随车携带机动车驾驶证。', '正确', '上道路行驶须随车携带驾驶证和行驶证。'),
 ('kmy', 1, 1, '机动车驾驶人一个记分周期内记分满12分的，只需缴纳罚款即可继续驾驶。', '错误', '记满12分须参加学习和考试。'),
 ('kmy', 1, 2, '遇到黄灯持续闪烁时，应注意瞭望，确认安全后通过。', '正确', '黄灯闪烁表示警示。'),
 ('kmy', 1, 3, '在没有交通信号的路口，转弯车辆可以先于直行车辆通行。', '错误', '转弯车辆应让直行车辆先行。'),
 ('kmy', 2, 0, '初次申领的机动车驾驶证的实习期为多长时间？<br/>A、6个月<br/>B、12个月<br/>C、16个月<br/>D、18个月', 'B', '实习期为12个月。'),
 ('kmy', 2, 1, '驾驶机动车在高速公路上行驶，最高车速不得超过每小时多少公里？<br/>A、100公里<br/>B、110公里<br/>C、120公里<br/>D、130公里', 'C', '高速公路最高车速为每小时120公里。'),
 ('kmy', 2, 2, '黄底、黑边、黑图形的三角形标志属于哪一类？<br/>A、警告标志<br/>B、禁令标志<br/>C、指示标志<br/>D、指路标志', 'A', '警告标志为黄底黑边的三角形。'),
 ('kmy', 2, 3, '饮酒后驾驶机动车的，处暂扣机动车驾驶证多长时间？<br/>A、1个月<br/>B、3个月<br/>C、6个月<br/>D、12个月', 'C', '饮酒后驾驶处暂扣6个月驾驶证。'),
 ('kmy', 3, 0, '以下哪些情形不得申请机动车驾驶证？<br/>A、吸食毒品成瘾未解除<br/>B、三年内有醉酒驾驶记录<br/>C、已满18周岁<br/>D、视力符合要求', 'AB', 'A、B两种情形不得申领。'),
 ('kmy', 3, 1, '车辆通过铁路道口时，以下做法正确的是？<br/>A、减速慢行<br/>B、一停二看三通过<br/>C、在道口内超车<br/>D、在道口内停车', 'AB', '道口内不得超车、停车。'),
 ('kms', 1, 0, '雨天行车应降低车速，加大与前车的距离。', '正确', '雨天制动距离变长。'),
 ('kms', 1, 1, '在高速公路上错过出口时，可以倒车返回出口。', '错误', '高速公路上禁止倒车。'),
 ('kms', 1, 2, '发生交通事故后，应立即开启危险报警闪光灯并在来车方向设置警告标志。', '正确', '保护现场，防止二次事故。'),
 ('kms', 1, 3, '夜间会车时，距对向来车150米以外应改用近光灯。', '正确', '夜间会车应改用近光灯。'),
 ('kms', 2, 0, '驾驶机动车在雾天行驶，应开启什么灯？<br/>A、远光灯<br/>B、雾灯和危险报警闪光灯<br/>C、倒车灯<br/>D、示廓灯', 'B', '雾天开启雾灯和危险报警闪光灯。'),
 ('kms', 2, 1, '驾驶机动车遇行人正在通过人行横道时，应怎样做？<br/>A、鸣喇叭催促<br/>B、从行人前方绕过<br/>C、停车让行<br/>D、加速通过', 'C', '应停车让行。'),
 ('kms', 2, 2, '下长坡时，控制车速的正确方法是什么？<br/>A、挂空挡滑行<br/>B、利用发动机制动<br/>C、关闭发动机<br/>D、持续踩制动踏板', 'B', '利用发动机制动控制车速。'),
 ('kms', 2, 3, '交警左臂向前上方直伸，掌心向前，是什么信号？<br/>A、停止信号<br/>B、直行信号<br/>C、左转弯信号<br/>D、变道信号', 'A', '这是停止信号。'),
 ('kms', 3, 0, '在高速公路上发生故障时，以下做法正确的是？<br/>A、开启危险报警闪光灯<br/>B、在车后150米以外设置警告标志<br/>C、车上人员迅速转移到护栏外<br/>D、在行车道上修车', 'ABC', '不得在行车道上修车。'),
 ('kms', 3, 1, '救护骨折伤员时，以下做法正确的是？<br/>A、先止血<br/>B、固定骨折部位<br/>C、随意搬动伤员<br/>D、及时拨打急救电话', 'ABD', '不得随意搬动骨折伤员。');

-- Generated questions: (chapter, i) for i = 0 .. n-1. kmy: every 10th is multiple choice, else judge/single
-- alternating; kms cycles judge/single/multiple. Every 15th from the 5th on has a picture, kms also videos.
CREATE TEMP TABLE ch (km TEXT, SortID INTEGER, DriveType TEXT, n INTEGER, base INTEGER);
INSERT INTO ch VALUES ('kmy', 1501, 'xc,hc,kc', 220, 0), ('kmy', 1502, 'xc,hc,kc', 160, 512), ('kmy', 1503, 'xc,hc,kc', 140, 1024),
 ('kmy', 1504, 'xc,hc,kc', 120, 1536), ('kmy', 1505, 'hc', 30, 2048), ('kmy', 1506, 'kc', 30, 2560), ('kmy', 1507, 'mtc', 600, 3072),
 ('kms', 4101, 'xc,hc,kc,mtc', 160, 0), ('kms', 4102, 'xc,hc,kc,mtc', 160, 512), ('kms', 4103, 'xc,hc,kc,mtc', 160, 1024),
 ('kms', 4104, 'xc,hc,kc,mtc', 160, 1536);
CREATE TEMP TABLE q AS
WITH RECURSIVE seq(i) AS (SELECT 0 UNION ALL SELECT i + 1 FROM seq WHERE i < 599)
SELECT ch.*, i, CASE WHEN km = 'kms' THEN 1 + i % 3 WHEN i % 10 = 9 THEN 3 ELSE 1 + i % 2 END AS tx
FROM ch JOIN seq ON i < n;
INSERT INTO app_exam_base
SELECT printf('%s%04x', CASE q.km WHEN 'kmy' THEN 'a' ELSE 'b' END, base + i), q.km, SortID, DriveType, i + 1, 0, t.tm,
 CASE WHEN i % 15 = 4 THEN q.km || '_' || (1 + i / 15 % 3) || '.jpg' WHEN q.km = 'kms' AND i % 15 = 7 THEN 'dh' || (1 + i % 2) || '.mp4' ELSE '' END,
 t.da, q.tx, 1 + (i * 3 + SortID) % 5,
 (CASE q.km WHEN 'kmy' THEN 201 ELSE 205 END + i % 4) || CASE WHEN i % 6 = 0 THEN ',' || (CASE q.km WHEN 'kmy' THEN 201 ELSE 205 END + (i + 1) % 4) ELSE '' END,
 t.fx, (CASE q.km WHEN 'kmy' THEN 2001 ELSE 2009 END + i % 8) || CASE WHEN i % 5 = 0 THEN ',' || (CASE q.km WHEN 'kmy' THEN 2001 ELSE 2009 END + (i + 3) % 8) ELSE '' END,
 '', 0, (i * 37 % 100) / 100.0, ''
FROM q JOIN tpl t ON t.km = q.km AND t.tx = q.tx AND t.k = (i / 3) % (SELECT count(*) FROM tpl c WHERE c.km = q.km AND c.tx = q.tx);

-- Official analyses (first row per question) and a user comment for some.
INSERT INTO app_exam_fx (baseId, content, userSQH, userNick, userPhoto, taxi)
SELECT BaseID, '官方解析：' || fx, 0, '官方解析', '', 1 FROM app_exam_base WHERE Taxi % 10 = 1;
INSERT INTO app_exam_fx (baseId, content, userSQH, userNick, userPhoto, taxi)
SELECT BaseID, '记住关键词，这题不难。', 1, '学员', '', 2 FROM app_exam_base WHERE Taxi % 20 = 1;

-- Regions: provinces (Layer 1), cities (2), districts (3). Municipality districts sit directly under
-- the province at Layer 2 with URLs bj-, tj-, sh-, cq- (the city search leaves them out).
INSERT INTO app_pca (PCA, DiquName, PinYin, PY, URL, Names, PCAs, Layer, ABC) VALUES
 (11, '北京', 'beijing', 'bj', 'beijing', '北京', '11', 1, 'B'),
 (110101, '东城', 'dongcheng', 'dc', 'bj-dongcheng', '北京 东城', '11-110101', 2, 'D'),
 (110105, '朝阳', 'chaoyang', 'cy', 'bj-chaoyang', '北京 朝阳', '11-110105', 2, 'C'),
 (110108, '海淀', 'haidian', 'hd', 'bj-haidian', '北京 海淀', '11-110108', 2, 'H'),
 (12, '天津', 'tianjin', 'tj', 'tianjin', '天津', '12', 1, 'T'),
 (120101, '和平', 'heping', 'hp', 'tj-heping', '天津 和平', '12-120101', 2, 'H'),
 (120104, '南开', 'nankai', 'nk', 'tj-nankai', '天津 南开', '12-120104', 2, 'N'),
 (31, '上海', 'shanghai', 'sh', 'shanghai', '上海', '31', 1, 'S'),
 (310101, '黄浦', 'huangpu', 'hp', 'sh-huangpu', '上海 黄浦', '31-310101', 2, 'H'),
 (310115, '浦东新区', 'pudongxinqu', 'pdxq', 'sh-pudong', '上海 浦东新区', '31-310115', 2, 'P'),
 (50, '重庆', 'chongqing', 'cq', 'chongqing', '重庆', '50', 1, 'C'),
 (500103, '渝中', 'yuzhong', 'yz', 'cq-yuzhong', '重庆 渝中', '50-500103', 2, 'Y'),
 (500106, '沙坪坝', 'shapingba', 'spb', 'cq-shapingba', '重庆 沙坪坝', '50-500106', 2, 'S'),
 (32, '江苏', 'jiangsu', 'js', 'jiangsu', '江苏', '32', 1, 'J'),
 (3201, '南京', 'nanjing', 'nj', 'nanjing', '江苏 南京', '32-3201', 2, 'N'),
 (320102, '玄武', 'xuanwu', 'xw', 'nanjing-xuanwu', '江苏 南京 玄武', '32-3201-320102', 3, 'X'),
 (320106, '鼓楼', 'gulou', 'gl', 'nanjing-gulou', '江苏 南京 鼓楼', '32-3201-320106', 3, 'G'),
 (3202, '无锡', 'wuxi', 'wx', 'wuxi', '江苏 无锡', '32-3202', 2, 'W'),
 (320213, '梁溪', 'liangxi', 'lx', 'wuxi-liangxi', '江苏 无锡 梁溪', '32-3202-320213', 3, 'L'),
 (3205, '苏州', 'suzhou', 'sz', 'suzhou', '江苏 苏州', '32-3205', 2, 'S'),
 (320505, '虎丘', 'huqiu', 'hq', 'suzhou-huqiu', '江苏 苏州 虎丘', '32-3205-320505', 3, 'H'),
 (320506, '吴中', 'wuzhong', 'wz', 'suzhou-wuzhong', '江苏 苏州 吴中', '32-3205-320506', 3, 'W'),
 (33, '浙江', 'zhejiang', 'zj', 'zhejiang', '浙江', '33', 1, 'Z'),
 (3301, '杭州', 'hangzhou', 'hz', 'hangzhou', '浙江 杭州', '33-3301', 2, 'H'),
 (330102, '上城', 'shangcheng', 'sc', 'hangzhou-shangcheng', '浙江 杭州 上城', '33-3301-330102', 3, 'S'),
 (330106, '西湖', 'xihu', 'xh', 'hangzhou-xihu', '浙江 杭州 西湖', '33-3301-330106', 3, 'X'),
 (3302, '宁波', 'ningbo', 'nb', 'ningbo', '浙江 宁波', '33-3302', 2, 'N'),
 (330203, '海曙', 'haishu', 'hs', 'ningbo-haishu', '浙江 宁波 海曙', '33-3302-330203', 3, 'H'),
 (44, '广东', 'guangdong', 'gd', 'guangdong', '广东', '44', 1, 'G'),
 (4401, '广州', 'guangzhou', 'gz', 'guangzhou', '广东 广州', '44-4401', 2, 'G'),
 (440103, '荔湾', 'liwan', 'lw', 'guangzhou-liwan', '广东 广州 荔湾', '44-4401-440103', 3, 'L'),
 (440106, '天河', 'tianhe', 'th', 'guangzhou-tianhe', '广东 广州 天河', '44-4401-440106', 3, 'T'),
 (4403, '深圳', 'shenzhen', 'sz', 'shenzhen', '广东 深圳', '44-4403', 2, 'S'),
 (440303, '罗湖', 'luohu', 'lh', 'shenzhen-luohu', '广东 深圳 罗湖', '44-4403-440303', 3, 'L'),
 (440304, '福田', 'futian', 'ft', 'shenzhen-futian', '广东 深圳 福田', '44-4403-440304', 3, 'F');
